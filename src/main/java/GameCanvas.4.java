import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends FullCanvas implements Runnable {

   // dimensions
   private static final int w = 128;	// screen width
   private static final int h = 128;	// screen height

   public static int gameState;
   public static int gameSubState;
   public static int menuState;
   public static int menuSelection;
   public static int stateTimer;
   public static int currentMenu;

   public static Image courtImage;
   public static Image buttonImage;
   private static Image logoImage;
   public static final int menuGameHash = "MenuGame".hashCode();
   private static GameSprite fontAssetC;

   public static boolean[] pressed;
   public static int[] activeSlots;
   private static int slotCount;
   private static int markerSpriteIndex;

   public static void resetSlots() {
      slotCount = 0;
      for (int slot = 0; slot < 5; ++slot) {
         activeSlots[slot] = -1;
         pressed[slot] = false;
      }
   }

   public static void drawMarker(Graphics graphics, int x, int y, int kind, int index) {
      int edgeMask = 0;
      int frame = 0;
      int markerSlot = 0;
      // 1/2/4: left of, inside, right of the screen; 8/16/32: above, inside, below
      if (x < 0) {
         edgeMask++;
      } else if (x > w) {
         edgeMask += 4;
      } else {
         edgeMask += 2;
      }

      if (y < 0) {
         edgeMask += 8;
      } else if (y > h) {
         edgeMask += 32;
      } else {
         edgeMask += 16;
      }

      if (kind == 0) {
         markerSlot = 4;
         markerSpriteIndex = 1;
      } else if (kind == 4) {
         markerSlot = 4;
         markerSpriteIndex = index;
      } else if (kind == 1) {
         markerSlot = index;
         if (actionTimer == 0) {
            markerSpriteIndex = 2;
         } else if (unitType[activeSlots[index]] != 4 && unitType[activeSlots[index]] != 13) {
            markerSpriteIndex = actorDirections[activeSlots[index]];
         } else {
            markerSpriteIndex = 0;
         }
      } else if (kind == 3) {
         markerSlot = 5;
         markerSpriteIndex = 2;
      }

      int drawX = x;
      int drawY = y;
      if (kind != 3) {
         switch (edgeMask) {
            case 9:
               drawX = 0;
               drawY = 0;
               frame = 1;
               break;
            case 10:
               drawY = 0;
               frame = 0;
               break;
            case 12:
               drawX = w;
               drawY = 0;
               frame = 7;
               break;
            case 17:
               drawX = 0;
               frame = 2;
               break;
            case 20:
               drawX = w;
               frame = 6;
               break;
            case 33:
               drawX = 0;
               drawY = h;
               frame = 3;
               break;
            case 34:
               drawY = h;
               frame = 4;
               break;
            case 36:
               drawX = w;
               drawY = h;
               frame = 5;
         }

         if (markerSlot == 4) {
            frame += 13;
         }
      } else {
         int distance;
         if ((distance = Math.abs(anchorY - menuReleased)) > 580) {
            frame = 8;
         } else if (distance > 232) {
            frame = 9;
         } else {
            frame = 10;
         }
      }

      if (mode == 2 && kind == 3) {
         heroSprite.setSequence(11);
         heroSprite.update();
         heroSprite.setPosition(44, 20);
         heroSprite.paint(graphics);
         heroSprite.setPosition(84, 20);
         heroSprite.paint(graphics);
      }

      switch (markerSpriteIndex) {
         case 0:
            heroSprite.setSequence(frame);
            heroSprite.setPosition(drawX, drawY);
            heroSprite.update();
            heroSprite.paint(graphics);
            break;
         case 1:
            clockSprite.setSequence(frame);
            clockSprite.setPosition(drawX, drawY);
            clockSprite.update();
            clockSprite.paint(graphics);
            break;
         case 2:
            if (kind != 4) {
               downSprite.setSequence(frame);
            } else {
               if (edgeMask == 9 || edgeMask == 12 || edgeMask == 33 || edgeMask == 36) {
                  if (drawX < 7) {
                     drawX = 7;
                  } else if (drawX > w - 7) {
                     drawX = w - 7;
                  }

                  if (drawY < 7) {
                     drawY = 7;
                  } else if (drawY > h - 7) {
                     drawY = h - 7;
                  }
               }

               downSprite.setSequence(21 + (frame - 13) / 2);
            }

            downSprite.setPosition(drawX, drawY);
            downSprite.update();
            downSprite.paint(graphics);
      }

      if (markerSlot < 4) {
         cursorMarker.setSequence((markerSlot << 3) + frame);
         cursorMarker.setPosition(drawX, drawY);
         cursorMarker.update();
         cursorMarker.paint(graphics);
      }

   }

   private static int hitBoxX, hitBoxY;

   public static GameSprite heroSprite, clockSprite, downSprite, cursorMarker;

   public static long frameTime;

   private static void resetView() {
      homeColor = -60000;
      awayColor = -60000;
      hitBoxX = 40;
      hitBoxY = 118;

      ballFrame = 0;
      ballSpeed = 0;
      ballDirection = 0;
      ballSpin = 0;
      bounceX = 0;
      bounceY = 0;
      gameTimeMs = 0;

      homeLine = ((hitBoxY << 3) << 2) / 3;
      awayLine = ((hitBoxX << 3) << 2) / 3;
   }

   /**
    * Set the clip region for the current render target
    */
   private static int clipX, clipY, clipWidth, clipHeight;
   private static boolean clipEnabled;

   public static void setClipRegion(int x, int y, int width, int height) {
      clipX = x;
      clipY = y;
      clipWidth = width;
      clipHeight = height;
      clipEnabled = true;
      applyClip();
      clipEnabled = false;
   }

   public static int[] actorDirections;
   public static int mode;
   public static int[] defenseSlot;
   public static int[] cellState;
   public static int ballFrame;
   public static int ballSpeed;
   public static int ballDirection;
   public static int ballSpin;
   private static int bounceX;
   private static int bounceY;

   public static long gameTimeMs;
   public static int homeColor;
   public static int awayColor;
   public static int homeLine;
   public static int awayLine;
   public static int viewOffsetX;
   public static int viewOffsetY;

   public static void resetVelocity() {
      bounceX = 0;
      bounceY = 0;
   }

   public static void syncCamera() {
      ballFrame = ballDirection;
      ballSpeed = ballSpin;
   }

   public static void setTarget(int targetX, int targetY) {
      if (targetX != 0 || targetY != 0) {
         ballDirection = targetX;
         if (mode == 3 && (actionTimer == 0 || actionTimer == 7)) {
            ballSpin = targetY - 120;
         } else if (hasTarget == 0 || mode == 4 || mode == 3) {
            ballSpin = targetY;
         } else if (defenseSlot[0] >= 0 && cellState[0] == 2) {
            if (isLocalMin(defenseSlot[0])) {
               ballSpin = targetY - 120;
            } else if (isLocalMax(defenseSlot[0])) {
               ballSpin = targetY + 132;
            } else {
               ballSpin = targetY + 12;
            }
         } else if (defenseSlot[1] >= 0 && cellState[1] == 2) {
            if (isLocalMin(defenseSlot[1])) {
               ballSpin = targetY - 120;
            } else if (isLocalMax(defenseSlot[1])) {
               ballSpin = targetY + 132;
            } else {
               ballSpin = targetY + 12;
            }
         } else {

            ballSpin = targetY;
         }

      }
   }

   public static boolean attackReady;

   public static void snapTo(int targetX, int targetY) {
      ballDirection = targetX;
      ballSpin = targetY;
      bounceX = 0;
      bounceY = 0;
      syncCamera();
      clampCamera();
   }

   public static void updateCamera() {
      if (ballDirection != ballFrame) {
         bounceX = ballDirection - ballFrame >> 1;
      }

      if (ballSpin != ballSpeed) {
         bounceY = ballSpin - ballSpeed >> 1;
      }

      if (bounceX < -180) {
         bounceX = -180;
      } else if (bounceX > 180) {
         bounceX = 180;
      }

      if (bounceY < -60) {
         bounceY = -60;
      } else if (bounceY > 60) {
         bounceY = 60;
      }

      if (bounceX != 0) {
         ballFrame += bounceX;
      }

      if (bounceY != 0) {
         ballSpeed += bounceY;
      }

      // camera shake
      if (attackReady) {
         ballFrame += (GloftNFLT.random.nextInt() & 2147483647) % -12 + 6;
         ballSpeed += (GloftNFLT.random.nextInt() & 2147483647) % -12 + 6;
      }

   }

   public static int toScreenX(int worldX) {
      int screenX;
      return screenX = (worldX + 1140 << 7) / 2280;
   }

   public static int toScreenY(int worldY) {
      int screenY;
      if (mode != 2) {
         if ((screenY = (-worldY * 11 / 4 + 2280) * 84 / 4560 + 95) < 95) {
            screenY = 95;
         }
      } else if ((screenY = (-worldY * 11 / 4 + 2280) * 84 / 4560 + 80) < 10) {
         screenY = 44;
      }
      return screenY - 75;
   }

   public static boolean isPointInside(int x, int y) {
      if (y < 0 || y > 148) {
         return false;
      }
      if (x < -5 || x > 133) {
         return false;
      }
      return true;
   }

   public static int anchorY;
   public static int menuReleased;
   public static int hasTarget;

   public static int actionTimer;

   public static void clampCamera() {
      viewOffsetX = (ballFrame + 1140) * awayLine / 2280 - 64;
      viewOffsetY = (-ballSpeed + 2280) * homeLine / 4560 - 64;
      if (viewOffsetX < 0) {
         viewOffsetX = 0;
         bounceX = 0;
      }
      if (viewOffsetY < 0) {
         viewOffsetY = 0;
         bounceY = 0;
      }

      if (viewOffsetX + w > awayLine) {
         viewOffsetX = awayLine - w;
      }
      if (viewOffsetY + h > homeLine) {
         viewOffsetY = homeLine - h;
      }

   }

   public static void drawMapBackground(Graphics graphics) {

      int originX = 0 - viewOffsetX;
      int originY = 0 - viewOffsetY;
      graphics.setColor(4559903);
      if (originY + 235 > 0) {
         graphics.fillRect(originX, originY, 426, 235);
      } else if (originY + 1024 < GameCanvas.h) {
         graphics.fillRect(originX, originY + 1024, 426, 235);
      }
      if (originX + 42 > 0) {
         graphics.fillRect(originX, originY + 235, 42, 789);
      } else if (originX + 42 + 341 < GameCanvas.w) {
         graphics.fillRect((originX + 42) + 341, originY + 235, 43, 789);
      }

      graphics.setColor(12963014);
      if (originY + 243 > 0) {
         graphics.fillRect(originX + 42, originY + 235, 341, 8);
      } else if (originY + 1015 < GameCanvas.h) {
         graphics.fillRect(originX + 42, originY + 949 + 66, 341, 9);
      }
      if (originX + 42 + 8 > 0) {
         graphics.fillRect(originX + 42, originY + 235 + 8, 8, 773);
      } else if (originX + 42 + 341 - 8 < GameCanvas.w) {
         graphics.fillRect((originX + 42) + 341 - 8, originY + 235 + 8, 8, 773);
      }

      graphics.setColor(16217360);
      if (originY + 243 + 66 > 0) {
         graphics.fillRect(originX + 50, originY + 243, 325, 66);
      } else if (originY + 949 < GameCanvas.h) {
         graphics.fillRect(originX + 50, originY + 243 + 706, 325, 66);
      }

      graphics.setColor(3109401);
      int firstRow;
      if ((firstRow = -(originY + 322 - 13) / 32) < 0) {
         firstRow = 0;
      }

      int darkStripeY = (originY + 322 - 13) + (firstRow / 2 << 5 << 1) + 1;
      int darkStripe = firstRow / 2;

      while (darkStripe < 10 && darkStripeY <= GameCanvas.h) {
         graphics.fillRect(originX + 50, darkStripeY, 325, 30);
         darkStripeY += 64;
         ++darkStripe;
      }
      graphics.setColor(4559903);
      int lightStripeY = (originY + 322 - 13) + (firstRow / 2 << 5 << 1) + 32 + 1;
      int lightStripe = firstRow / 2;

      while (lightStripe < 10 && lightStripeY <= GameCanvas.h) {
         graphics.fillRect(originX + 50, lightStripeY, 325, 30);
         lightStripeY += 64;
         ++lightStripe;
      }

      graphics.setColor(12963014);
      int lineX = originX + 50;
      int lineY = originY + 322 - 13 + (firstRow << 5);
      int rowY = 0;
      if (firstRow == 0) {
         graphics.fillRect(lineX, lineY, 325, 1);
      }

      lineY += 31;
      int line = firstRow;
      while (line < 20 && lineY <= GameCanvas.h) {
         graphics.fillRect(lineX, lineY, 325, 2);
         lineY += 32;
         ++line;
      }

      // yard numbers and tick marks
      rowY = originY + 309;
      int leftX = originX + 50 + 65;
      int rightX = originX + 50 + 260;

      int yard = 0;

      while (yard < 9) {
         rowY += 64;

         if (rowY - 10 >= GameCanvas.h) {
            break;
         }
         if (rowY + 10 > 0) {
            fontAssetC.spriteData.drawFrame(graphics, fontAssetC, yard, leftX, rowY, 0, 0);
            fontAssetC.spriteData.drawFrame(graphics, fontAssetC, yard + 9, rightX, rowY, 0, 0);

            int ticksBelow = 3;
            int ticksAbove = 3;

            if (yard == 8) {
               ticksBelow = 8;
            }

            if (yard == 0) {
               ticksAbove = 8;
            }

            int tick = 0;

            while (tick <= ticksBelow) {
               graphics.fillRect((leftX + 48), (rowY + (tick << 3)), 7, 1);
               graphics.fillRect(rightX - 55, (rowY + (tick << 3)), 7, 1);
               ++tick;
            }

            tick = 0;
            while (tick <= ticksAbove) {
               graphics.fillRect((leftX + 48), (rowY - (tick << 3)), 7, 1);
               graphics.fillRect(rightX - 55, (rowY - (tick << 3)), 7, 1);
               ++tick;
            }
         }

         ++yard;
      }
   }

   public static void applyClip() {
      if (clipEnabled) {
         graphics.setClip(clipX, clipY, clipWidth, clipHeight);
      } else {
         graphics.setClip(0, 0, w, h);
      }
      drawMapBackground(graphics);
   }

   public static Graphics graphics;
   public static int[] unitType;
   private static final int LOADING_BAR_Y = 117;

   private static void drawLoadingBar(Graphics graphics, int stage, int percent, String label) {
      graphics.setColor(16777215);
      graphics.fillRect(10, LOADING_BAR_Y, 108, 8);
      graphics.setColor(15897615);
      graphics.fillRect(11, 118, 106 * percent / 100, 6);
      drawText(graphics, label, 64, 115, 9, 1);
   }

   public static void drawAnimatedArrow(Graphics graphics, int x, int y, int direction, int arrowSize, boolean redrawBackground) {
      if (direction == 1 || direction == 4) {
         flagA = !flagA;
      }

      if (direction == 2 || direction == 8) {
         flagB = !flagB;
      }

      if (flagA && (direction == 1 || direction == 4) && animFrameH++ >= 4) {
         animFrameH = 0;
      }

      if (flagB && (direction == 2 || direction == 8) && animFrameV++ >= 4) {
         animFrameV = 0;
      }

      int offsetX = 0;
      int offsetY = 0;
      switch (direction) {
         case 1:
            offsetY = -(animFrameH >> 1);
            break;
         case 2:
            offsetX = animFrameV >> 1;
            break;
         case 4:
            offsetY = animFrameH >> 1;
            break;
         case 8:
            offsetX = -(animFrameV >> 1);
      }

      if (redrawBackground) {
         if (direction == 1) {
            graphics.setClip(x - 5, y - 3, 10, 10);
         } else {
            graphics.setClip(x - 5, y - 5, 10, 10);
         }

         drawBackground(graphics);
      }

      drawArrow(graphics, x + offsetX, y + offsetY, direction, 5);
      graphics.setClip(0, 0, w, 160);

   }

   public static void drawArrow(Graphics graphic, int x, int y, int direction, int size) {
      int color = graphic.getColor();
      graphic.setColor(12196892);
      switch (direction) {
         case 1:
            y += 2;
            size -= 2;
            break;
         case 2:
            x -= 2;
            size -= 2;
            break;
         case 4:
            y -= 2;
            size -= 2;
            break;
         case 8:
            x += 2;
            size -= 2;
      }

      for (int spread = 0; spread < size; spread++) {
         switch (direction) {
            case 1:
               graphic.drawLine(x - spread, y + spread, x + spread, y + spread);
               break;
            case 2:
               graphic.drawLine(x - spread, y - spread, x - spread, y + spread);
               break;
            case 4:
               graphic.drawLine(x - spread, y - spread, x + spread, y - spread);
               break;
            case 8:
               graphic.drawLine(x + spread, y - spread, x + spread, y + spread);
         }
      }

      graphic.setColor(color);
   }

   public static void drawStandardPanel(Graphics graphics, int x, int y, int width, int height) {
      int boxHeight = 10;
      drawBoxPanel(graphics, x, y, width, boxHeight);
   }

   public static void drawBoxPanel(Graphics graphics, int x, int y, int width, int height) {
      int originalColor = graphics.getColor();
      graphics.setColor(3158264);
      graphics.fillRoundRect(x - 10, y, width + 20, height, 3, 3);
      graphics.setColor(16777215);
      graphics.drawRoundRect(x - 10, y, width + 20, height, 3, 3);
      graphics.setColor(originalColor);
   }

   public static void drawHeaderBar(Graphics graphics, int x, int y, int width, int height) {
      int originalColor = graphics.getColor();
      graphics.setColor(1517140);
      graphics.fillRoundRect(x - 10, y, width + 20, 11, 3, 3);
      graphics.setColor(originalColor);
   }

   public static void drawGradientBar(Graphics graphics, int x, int y, int width, int height, int gradientIndex) {
      int accentColor = 0;
      int previousColor = 0;
      int textColor = 0;
      int color = 0;
      switch (gradientIndex) {
         case 0:
            previousColor = 15728640;
            textColor = 4605510;
            break;
         case 1:
            accentColor = 8066;
            color = 4156;
            break;
         case 2:
            accentColor = 2121322;
            previousColor = 1844843;
            color = 2109833;
            break;
         case 3:
            previousColor = 2121322;
            accentColor = 9477790;
            color = 995642;
            break;
         case 4:
            accentColor = 5265498;
            color = 2240563;
            previousColor = 3883845;
            break;
         case 5:
            previousColor = 3883845;
            accentColor = 13294812;
            color = 2240563;
            break;
         case 6:
            textColor = 15897615;
            previousColor = 15897615;
            break;
         case 7:
         default:
            break;
         case 8:
            accentColor = 13952227;
            color = 4544858;
            break;
         case 9:
            accentColor = 717881;
            color = 688664;
            break;
         case 10:
            accentColor = 3487037;
            color = 2895154;
      }

      int originalColor = graphics.getColor();
      // color channels in 8.8 fixed point
      int cr = (accentColor & 16711680) >> 16 << 8;
      int cg = (accentColor & '\uff00') >> 8 << 8;
      int cb = (accentColor & 255) << 8;
      int dr = 0;
      int dg = 0;
      int db = 0;
      if (height > 0) {
         dr = (((color & 16711680) >> 16 << 8) - cr) / height;
         dg = (((color & '\uff00') >> 8 << 8) - cg) / height;
         db = (((color & 255) << 8) - cb) / height;
      }

      for (int i = 0; i < height; i++) {
         if (i == 0 && gradientIndex != 1) {
            graphics.setColor(previousColor);
            graphics.drawLine(x, y, x + width, y);
         } else if (i == height - 1 && gradientIndex != 1) {
            graphics.setColor(previousColor);
            graphics.drawLine(x, y + i, x + width, y + i);
         } else {
            if (gradientIndex != 1) {
               graphics.setColor(previousColor);
               graphics.drawLine(x, y + i, x + 1, y + i);
            }

            if (gradientIndex > 0 && gradientIndex != 6 && gradientIndex != 7) {
               graphics.setColor(cr >> 8, cg >> 8, cb >> 8);
            } else {
               graphics.setColor(textColor);
            }

            if (gradientIndex == 1 || gradientIndex == 0) {
               graphics.drawLine(x, y + i, x + width, y + i);
            } else {
               graphics.drawLine(x + 2, y + i, x + width - 2, y + i);
            }

            if (gradientIndex != 1 && gradientIndex != 0) {
               graphics.setColor(previousColor);
               graphics.drawLine(x + width - 1, y + i, x + width, y + i);
            }

            cr += dr;
            cg += dg;
            cb += db;
         }
      }

      graphics.setColor(originalColor);
   }

   private static void drawLoadingBackground() {
      if (logoImage != null) {
         graphics.setClip(0, 0, w, h);
         graphics.setColor(16777215);
         graphics.fillRect(0, 0, w, h);
         graphics.drawImage(logoImage, 17, 49, 0);
         return;
      }
      graphics.setColor(928335);
      graphics.fillRect(0, 0, w, h);
   }

   private static void drawPowerBar(Graphics graphics, int x, int y, int width, int height, int color, int percent) {
      graphics.setColor(color);
      // bars on the left half grow from their right end
      if (x >= 64) {
         graphics.fillRect(x, y, 36 * percent / 100, 7);
         return;
      }
      graphics.fillRect(x + (36 - 36 * percent / 100), y, 36 * percent / 100, 7);
   }

   private static void drawRoundedBox(Graphics graphics, int x, int y, int width, int height, int color) {
      graphics.setColor(color);
      graphics.fillRoundRect(x, y, 44, height, 3, 3);
   }

   public static void drawTopPanel(Graphics graphics, int x, int y, int width, int height, int edgeColor, int unusedColor, int fillColor, int highlightColor) {
      graphics.setColor(fillColor);
      graphics.fillRect(0, y, w, height);
      graphics.setColor(edgeColor);
      graphics.fillRect(0, y + height, w, 3);
      graphics.fillRect(1, y + height - 5, 125, 2);
      graphics.setColor(highlightColor);
      graphics.drawLine(1, y + 3, 125, y + 3);
      graphics.setColor(0);
      graphics.drawRect(1, y + 1, 125, height - 3);
   }

   public static void drawCheckeredPanel(Graphics graphics, int x, int y, int width, int height, int fillColor, int stripeColor, int unusedColor, int gridColor) {
      graphics.setColor(fillColor);
      graphics.fillRect(0, y, w, height);
      graphics.setColor(stripeColor);
      graphics.fillRect(0, y, w, 5);
      graphics.setColor(gridColor);
      int gridX = 0;
      int unusedRow = 0;
      graphics.setClip(0, y, w, height - 2);
      for (; gridX < w; gridX += 10) {
         for (int gridY = y + 5; gridY < y + height; gridY += 10) {
            graphics.drawRect(gridX, gridY, 10, 10);
         }
      }
      graphics.setColor(stripeColor);
      int topX = 0;
      graphics.setClip(0, y, w, 20);
      for (; topX < w; topX += 10) {
         for (int topY = y + 5; topY < y + 20; topY += 10) {
            graphics.drawRect(topX, topY, 10, 10);
         }
      }
      graphics.setClip(0, y, w, 5);
      graphics.setColor(0);
      for (int edgeX = 0; edgeX < w; edgeX += 10) {
         graphics.drawRect(edgeX, y, 10, 6);
      }
      graphics.setClip(0, 0, w, h);
      graphics.setColor(stripeColor);
      graphics.fillRect(0, y + height - 3, w, 2);
   }

   public static void drawSoftkeyBar(Graphics graphics) {
      Panels.drawGradientBox(graphics, 0, 108, 128, 20, 8066, 3163835, 4156, 3163835);
      Panels.drawButton(graphics, 0, 108, 24, 20, 8626597, 0, 8626597, 14474474, 11053256, 928335);
      Panels.drawButton(graphics, 103, 108, 24, 20, 8626597, 0, 8626597, 14474474, 11053256, 928335);
      drawText(graphics, getString(156), 64, 123, 12, 1);
   }

   private static boolean flagA;
   private static boolean flagB;
   private static int animFrameH;
   private static int animFrameV;
}
