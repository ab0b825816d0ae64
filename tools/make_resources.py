# Makes the placeholder resource files resources0..resources10 and 128.128splash.png in src/main/resources.
# Blank art, real text and league data; the play pages of resources8 come from plays.py (pages()) when present.
import os
import struct
import sys
import zlib

HERE = os.path.dirname(os.path.abspath(__file__))
OUT = os.path.join(HERE, '..', 'src', 'main', 'resources')
ENTRY_COUNTS = [6, 4, 4, 1, 3, 3, 1, 1, 69, 0, 2]


# ---------------------------------------------------------------- containers
def container(entries):
    """N big-endian 4-byte sizes, then the entries back to back (loadResourceIndex / readResourceBlock)."""
    return b''.join(struct.pack('>I', len(e)) for e in entries) + b''.join(entries)


# ---------------------------------------------------------------- PNG images
def png(w, h, rgba):
    """A w x h PNG filled with one RGBA colour."""
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    rows = b''.join(b'\0' + bytes(rgba) * w for _ in range(h))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))


# ---------------------------------------------------------------- sprite sets (SpriteFrames.load, little-endian)
def sprite(mods=(), fms=(), frames=((0, 0),), afs=((0, 0),), anims=((1, 0),), pals=()):
    """mods (w, h, pixels); fms (module, dx, dy); frames (nfm, fm_start); afs (frame, time); anims (naf, af_start);
    pals: lists of (r, g, b, a). No flip flags anywhere, so no flipped images are ever needed."""
    b = bytearray(b'\xdf\x03\x01\x01\x01\x01')
    b += struct.pack('<H', len(mods))
    for w, h, px in mods:
        assert 0 < w <= 253 and 0 < h and len(px) == w * h
        b += bytes([w, h])
    b += struct.pack('<H', len(fms))
    for m, dx, dy in fms:
        b += struct.pack('<BbbB', m, dx, dy, 0)
    b += struct.pack('<H', len(frames))
    for nfm, start in frames:
        b += struct.pack('<BBH', nfm, 0, start)
    b += bytes(4 * len(frames))                      # frame rectangles, skipped by the loader
    b += struct.pack('<H', len(afs))
    for frame, time in afs:
        b += bytes([frame, time, 0, 0, 0])
    b += struct.pack('<H', len(anims))
    for naf, start in anims:
        assert 0 < naf < 128 and start + naf <= len(afs)
        b += struct.pack('<BBH', naf, 0, start)
    b += b'\x88\x88' + bytes([len(pals), len(pals[0]) if pals else 0])
    for pal in pals:
        for r, g, bl, a in pal:
            b += bytes([bl, g, r, a])
    b += b'\x02\x56'
    for w, h, px in mods:
        b += struct.pack('<H', len(px)) + px
    return bytes(b)


def blank(n_anims):
    """No images: one empty frame, every anim one frame long."""
    return sprite(anims=[(1, 0)] * n_anims)


CLEAR = (0, 0, 0, 0)


def font():
    """Module i is the glyph of character 32+i (mapCharIndex); FModule i draws module i; frame 0 holds all 128."""
    mods = [(6, 9, bytes(54))] + [(4, 7, b'\1' * 28)] * 127     # module 0 = space (blank, sets the line height 9)
    fms = [(0, 0, 0)] + [(i, 0, -7) for i in range(1, 128)]      # glyphs sit on the baseline y
    return sprite(mods, fms, [(128, 0)], pals=[[CLEAR, (255, 255, 255, 255)], [CLEAR, (255, 224, 64, 255)]])


def hsv(h, s, v):
    i, f = int(h * 6) % 6, h * 6 - int(h * 6)
    p, q, t = v * (1 - s), v * (1 - s * f), v * (1 - s * (1 - f))
    return [int(255 * c) for c in [(v, t, p), (q, v, p), (p, v, t), (p, q, v), (t, p, v), (v, p, q)][i]]


def players():
    """Player bank (file 7): one 5x8 block in the uniform colour, plus a 1x1 clear module that keeps the frame's
    average offset (SpriteFrames.anchorX/Y, added to a unit's position after a tackle) at 0.
    Palette 2t = team t at home, 2t+1 = team t away; 128 anims of 4 frames (the throw, anim 40, needs frame 2)."""
    pals = []
    for t in range(32):
        hue = (t * 0.74 / 32 + 0.48) % 1.0                       # skip the greens of the field
        home = hsv(hue, 0.85, 0.80)
        away = [c + (255 - c) * 2 // 3 for c in home]
        pals += [[CLEAR, tuple(home) + (255,)], [CLEAR, tuple(away) + (255,)]]
    mods = [(5, 8, b'\1' * 40), (1, 1, b'\0')]
    return sprite(mods, [(0, -2, -8), (1, 2, 8)], [(2, 0)], [(0, 1)] * 4, [(4, 0)] * 128, pals)


def ball():
    """ballSprite (file 5 entry 0): the ball, a 3x3 dot, sequences 0..14."""
    return sprite([(3, 3, b'\1' * 9)], [(0, -1, -1)], [(1, 0)], anims=[(1, 0)] * 15,
                  pals=[[CLEAR, (240, 200, 140, 255)]])


# ---------------------------------------------------------------- sounds (Nokia Smart Messaging tone, one note)
def tone(note):
    bits = '00000010' + '0100101' + '0' + '0011101' + '0'     # 2 commands: ringing-tone programming, sound
    bits += '001' + '0000' + '00000001'                       # basic song, no title, 1 pattern
    bits += '000' + '00' + '0000' + '00000010'                # pattern A, no loop, 2 instructions
    bits += '010' + '10' + '001' + format(note, '04b') + '011' + '00'   # scale 2; note, 1/8
    bits += '0' * (-len(bits) % 8) + '00000000'               # filler, command end
    return bytes(int(bits[i:i + 8], 2) for i in range(0, len(bits), 8))


# ---------------------------------------------------------------- text tables
class Text:
    """0-terminated ASCII strings placed at byte offsets; every offset is checked free before use."""
    def __init__(self):
        self.data = bytearray()
        self.used = []

    def at(self, off, s):
        assert all(32 <= ord(c) < 127 for c in s), s
        end = off + len(s) + 1
        for a, b in self.used:
            assert end <= a or off >= b, 'overlap at %d: %r' % (off, s)
        self.used.append((off, end))
        if len(self.data) < end:
            self.data += bytes(end - len(self.data))
        self.data[off:end] = s.encode('ascii') + b'\0'
        return off

    def seq(self, off, strings, expect=None):
        """Consecutive strings (a menu title followed by its items); expect = {index: required offset}."""
        offs = []
        for i, s in enumerate(strings):
            assert expect is None or i not in expect or expect[i] == off, (i, off, s)
            offs.append(self.at(off, s))
            off += len(s) + 1
        return offs

    def end(self):
        return max(b for a, b in self.used)


# ---------------------------------------------------------------- league
TEAMS = [  # (city, nickname, abbreviation); team t is in division t/4, conference t/16
    ('HARTFORD', 'HAMMERS', 'HFD'), ('ALBANY', 'ANCHORS', 'ALB'), ('RICHMOND', 'REBELS', 'RIC'),
    ('NORFOLK', 'SAILORS', 'NOR'), ('TOLEDO', 'THUNDER', 'TOL'), ('OMAHA', 'OWLS', 'OMA'),
    ('MADISON', 'MOOSE', 'MAD'), ('FARGO', 'FROST', 'FAR'), ('MEMPHIS', 'MUSTANGS', 'MEM'),
    ('TULSA', 'TWISTERS', 'TUL'), ('MOBILE', 'GATORS', 'MOB'), ('AUSTIN', 'ACES', 'AUS'),
    ('BOISE', 'BISON', 'BOI'), ('RENO', 'RATTLERS', 'REN'), ('FRESNO', 'FOXES', 'FRE'),
    ('TUCSON', 'SCORCH', 'TUC'), ('PROVIDENCE', 'GULLS', 'PRO'), ('SYRACUSE', 'STINGERS', 'SYR'),
    ('TRENTON', 'TIGERS', 'TRE'), ('DOVER', 'DUKES', 'DOV'), ('DULUTH', 'WOLVES', 'DUL'),
    ('SPOKANE', 'SPARTANS', 'SPO'), ('DES MOINES', 'STORM', 'DSM'), ('LANSING', 'LOGGERS', 'LAN'),
    ('EL PASO', 'OUTLAWS', 'ELP'), ('SAVANNAH', 'SHARKS', 'SAV'), ('MACON', 'MAVERICKS', 'MAC'),
    ('LAREDO', 'LANCERS', 'LAR'), ('EUGENE', 'ELKS', 'EUG'), ('SALEM', 'COMETS', 'SAL'),
    ('ANCHORAGE', 'AURORA', 'ANC'), ('HONOLULU', 'WAVES', 'HON'),
]
SHORT = {'MAVERICKS': 'MAVS'}          # short names go in 52-pixel boxes: 8 characters at most


def ratings():
    """4 bytes per team: overall, offense, defense, special teams (0..99; overall = mean of the other three)."""
    out = bytearray()
    for t in range(32):
        r = [58 + (t * 37 + 11 * k * k + 7 * k) % 39 for k in (1, 2, 3)]
        out += bytes([round(sum(r) / 3)] + r)
    return bytes(out)


def schedule():
    """256 games [home, away, week, 0], game = week*16 + k. Each week every team plays once: 6 division games
    (home and away), 4 against a division of its conference, 4 against a division of the other conference,
    2 against the same-place teams of the two remaining divisions of its conference. 8 home games each."""
    def team(div, place):
        return div * 4 + place

    def division(r, leg):
        pairs = [[(0, 1), (2, 3)], [(0, 2), (1, 3)], [(0, 3), (1, 2)]][r]
        return [(team(d, a), team(d, b)) if leg == 0 else (team(d, b), team(d, a)) for d in range(8) for a, b in pairs]

    def cross(k, divpairs):
        return [(team(a, i), team(b, (i + k) % 4)) if k % 2 == 0 else (team(b, (i + k) % 4), team(a, i))
                for a, b in divpairs for i in range(4)]

    def same_place(s):
        out = []
        for base in (0, 4):
            for a, b in ([(0, 2), (1, 3)] if s == 0 else [(3, 0), (2, 1)]):
                out += [(team(base + a, p), team(base + b, p)) for p in range(4)]
        return out

    conf = [(0, 1), (2, 3), (4, 5), (6, 7)]
    inter = [(0, 6), (1, 7), (2, 4), (3, 5)]
    weeks = [division(0, 0), cross(0, conf), cross(1, inter), division(1, 0), same_place(0), cross(1, conf),
             cross(0, inter), division(2, 0), cross(2, conf), cross(3, inter), division(0, 1), same_place(1),
             cross(3, conf), cross(2, inter), division(1, 1), division(2, 1)]
    out = bytearray()
    for w, games in enumerate(weeks):
        teams = sorted(t for g in games for t in g)
        assert len(games) == 16 and teams == list(range(32)), w
        for home, away in sorted(games):
            out += bytes([home, away, w, 0])
    for t in range(32):
        assert sum(out[4 * g] == t for g in range(256)) == 8 and sum(out[4 * g + 1] == t for g in range(256)) == 8
    return bytes(out)


HELP = [
    'THE GAME: MOVE THE BALL 10 YARDS IN 4 DOWNS TO KEEP IT. SCORE MORE POINTS THAN THE CPU BEFORE THE CLOCK '
    'RUNS OUT.',
    'MENUS: UP AND DOWN OR 2 AND 8 MOVE. 5, FIRE OR THE LEFT SOFT KEY SELECTS. THE RIGHT SOFT KEY GOES BACK. '
    '4 AND 6 TURN PAGES.',
    'PLAY CALL: BEFORE EACH DOWN PICK A PLAY WITH THE ARROWS AND PRESS 5. THE CPU CALLS ITS OWN PLAY.',
    'MOVING: THE ARROWS OR 2, 4, 6 AND 8 MOVE YOUR PLAYER. 1, 3, 7 AND 9 MOVE ON THE DIAGONALS.',
    'OFFENSE: PRESS 5 TO SNAP THE BALL. YOUR QUARTERBACK DROPS BACK WHILE THE RECEIVERS RUN THEIR ROUTES.',
    'PASSING: PRESS 5 OR FIRE TO THROW TO THE OPEN RECEIVER, OR PRESS *, 0 OR # TO THROW TO RECEIVER 1, 2 OR 3.',
    'RUNNING: CARRY THE BALL UP THE FIELD. 0 JUKES, # SPINS AND * GIVES A STIFF ARM. PRESS 0 TWICE TO DIVE.',
    'DEFENSE: BEFORE THE SNAP 2, 4, 6 AND 8 MOVE YOUR MAN. CHASE THE BALL CARRIER AND PRESS 5 TO TACKLE. 0 SWITCHES MAN.',
    'KICKING: AIM WITH THE ARROWS AND PRESS 5 TO KICK. ON 4TH DOWN YOU CAN PUNT OR TRY A FIELD GOAL.',
    'SCORING: TOUCHDOWN 6 POINTS, EXTRA POINT 1, FIELD GOAL 3, SAFETY 2.',
    'SEASON: 16 WEEKS, ONE GAME A WEEK. PLAY OR SIMULATE EACH GAME. THE BEST 12 TEAMS GO TO THE PLAYOFFS.',
    'PAUSE: THE GAME STOPS WHEN A CALL COMES IN. THE PAUSE MENU LETS YOU RESUME, READ THE HELP OR QUIT.',
]

CREDITS = ('POCKET FOOTBALL/VERSION %00//$ 2009 EXAMPLE GAMES/ALL RIGHTS RESERVED//PROGRAMMING/THE EXAMPLE TEAM//'
           'ART/PLACEHOLDER BLOCKS//THE LEAGUE/32 TEAMS IN TWO CONFERENCES, RED AND BLUE//ALL TEAMS, CITIES AND '
           'PLAYERS IN THIS GAME ARE FICTIONAL.//THANK YOU FOR PLAYING!')


def menu_table(ids):
    """Menu text (resources2 entry 3); ids collects the id tables for GameCanvas."""
    m = Text()
    m.at(5, 'BACK')
    m.at(10, 'SELECT')
    ids['dialogYesNo'] = m.seq(25, ['OK', 'YES', 'NO'])[1:]
    m.at(62, 'SOUND')
    m.at(101, 'ENABLE SOUND?')
    m.at(130, 'QUIT THIS SEASON?')
    m.at(164, 'ERASE THE SAVED SEASON?')
    m.at(203, 'EXIT THE GAME?')
    m.at(229, 'SIMULATE THE GAMES BEFORE THIS ONE?')
    m.at(273, 'SIMULATE THIS GAME?')
    m.at(293, 'SIMULATE THE REST OF THE SEASON?')
    m.at(336, 'YOUR SEASON HAS BEEN SAVED.')
    m.at(413, 'DIVISION')
    m.at(449, 'OPTIONS')
    m.at(472, 'ABOUT')
    ids['teamAbbrevIds'] = m.seq(478, ['EXIT'] + [a for c, n, a in TEAMS])[1:]
    m.seq(670, ['MAIN MENU', 'EXHIBITION', 'SEASON', 'HELP', 'OPTIONS', 'ABOUT', 'EXIT'])
    m.at(769, 'DIFFICULTY')
    m.at(796, 'SOUND')
    m.at(803, 'VIBRATION')
    o = m.seq(813, ['MUSIC', 'ON', 'OFF', 'EASY', 'NORMAL', 'HARD', '3 MIN', '4 MIN', '5 MIN',
                    'OVERALL', 'OFFENSE', 'DEFENSE', 'SPECIAL'])
    ids['menuToggleTexts'], ids['difficultyTexts'], ids['quarterLengthTexts'], ids['ratingNameIds'] = o[1:3], o[3:6], o[6:9], o[9:]
    m.seq(1028, ['FOOTBALL SEASON', 'CONTINUE', 'NEW SEASON'], {2: 1053})
    o = m.seq(1064, ['SEASON MENU', 'TEAM SCHEDULE', 'STANDINGS', 'PLAYOFFS', 'QUIT SEASON',
                     'WILD CARD', 'DIVISIONAL', 'CONF FINAL', 'CHAMPIONSHIP'], {1: 1076, 2: 1090, 3: 1100})
    ids['roundNameIds'] = o[5:]
    m.at(1330, 'REGULAR SEASON')
    m.at(1347, 'PLAY GAME')
    m.at(1357, 'SIMULATE')
    m.at(1431, 'HINTS')
    m.at(1442, 'QUARTER')
    m.at(1450, 'INTRO')
    ids['itemTexts'] = m.seq(1462, ['CONTROLS', 'TYPE A', 'TYPE B'])[1:]
    m.at(1491, 'GAME SPEED')
    m.at(1503, 'EXHIBITION')
    m.at(1516, 'KICK OFF')
    ids['teamNameIds'] = m.seq(1527, ['SELECT TEAM'] + ['%s %s' % (c, n) for c, n, a in TEAMS])[1:]
    m.at(2196, 'TEAM')
    m.at(2205, 'GM')
    m.at(2211, 'WEEK')
    m.at(2216, 'OPP')
    ids['weekNameIds'] = m.seq(2220, ['RESULT'] + ['WK%d' % (w + 1) for w in range(16)])[1:]
    m.at(2411, 'RED')
    ids['divisionNameIds'] = m.seq(2415, ['BLUE', 'EAST', 'NORTH', 'SOUTH', 'WEST'])[1:]
    m.at(2451, 'PTS')
    m.at(2475, 'RANK')
    m.at(2481, 'W-L-T')
    m.at(2537, CREDITS)
    ids['teamShortNameIds'] = m.seq(m.end(), [SHORT.get(n, n) for c, n, a in TEAMS])
    assert m.end() <= 5456
    m.at(5456, 'PRESS 4 OR 6 TO CHANGE ROUND')
    ids['helpTexts'] = m.seq(m.end(), HELP)
    ids['optionIds'] = [796, 769, 1442]                # SOUND, DIFFICULTY, QUARTER
    return bytes(m.data)


def game_table(ids):
    """In-game text (resources6 entry 0)."""
    g = Text()
    ids['pauseMenuTexts'] = g.seq(61, ['PAUSE', 'RESUME', 'OPTIONS', 'HELP', 'MAIN MENU', 'EXIT GAME'])[1:]
    g.at(156, 'CHOOSE PLAY')
    g.at(205, 'MENU')
    g.at(217, 'EXIT GAME')
    g.at(227, 'MUSIC')
    g.at(234, 'SOUND')
    g.at(240, 'VIBRATION')
    g.at(250, 'INTRO')
    o = g.seq(261, ['CONTROLS', 'TYPE A', 'TYPE B', 'ON', 'OFF'])
    ids['alertTexts'], ids['toggleTexts'] = o[1:3], o[3:5]
    g.at(399, 'REPLAYS')
    g.at(1996, 'QUIT TO MAIN MENU?')
    g.at(2020, 'YES')
    g.at(2024, 'NO')
    return bytes(g.data)


# ---------------------------------------------------------------- play pages (resources8)
def play_pages():
    try:
        sys.path.insert(0, HERE)
        sys.dont_write_bytecode = True
        import plays
        pages = [bytes(p) for p in plays.pages()]
        assert len(pages) == 69 and all(pages)
        return pages
    except Exception as e:
        print('plays.py unusable (%s): writing 69 one-byte placeholder pages' % e)
        return [b'\0'] * 69


def main():
    ids = {}
    menu = menu_table(ids)
    game = game_table(ids)
    files = [
        [tone(n) for n in (1, 3, 5, 6, 8, 10)],                                          # 0: sounds
        [font(), sprite(frames=[(0, 0)] * 18),                                            # 1: font, yard numbers,
         sprite([(1, 1, b'\0')] * 3, pals=[[CLEAR]], anims=[(1, 0)] * 3), menu],          #    title sprite, help text
        [png(1, 1, CLEAR), ratings(), schedule(), menu],                                  # 2: logo, league, menus
        [blank(1)],                                                                       # 3: hudTop
        [png(1, 1, CLEAR), blank(32), blank(1)],                                          # 4: field, markers, sprite
        [ball(), sprite(anims=[(1, 0)] * 25, pals=[[CLEAR], [CLEAR]]), blank(2)],        # 5: ball, arrows, hud
        [game],                                                                           # 6: in-game text
        [players()],                                                                      # 7: players
        play_pages(),                                                                     # 8: plays
        [],                                                                               # 9: empty
        [png(1, 1, CLEAR), blank(4)],                                                     # 10: menu art, splash
    ]
    os.makedirs(OUT, exist_ok=True)
    for i, entries in enumerate(files):
        assert len(entries) == ENTRY_COUNTS[i]
        data = container(entries)
        assert len(data) < 32768, ('resources%d' % i, len(data))
        with open(os.path.join(OUT, 'resources%d' % i), 'wb') as f:
            f.write(data)
    with open(os.path.join(OUT, '128.128splash.png'), 'wb') as f:
        f.write(png(128, 128, (14, 42, 79, 255)))
    return ids


if __name__ == '__main__':
    for name, values in sorted(main().items()):
        print('%s = {%s}' % (name, ', '.join(map(str, values))))
