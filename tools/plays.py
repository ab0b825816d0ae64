# Makes the 69 pages of resources8: play pages 0-66 (loadUnitData) and the CPU playbooks 67-68 (pickWeightedEntry).
import struct


def yd(n):
    # yards to world units (23.2 a yard)
    return int(round(n * 23.2))


# Page layout: [animEnd][playType][count], then per player [kind][len] len x [x s16][y s16] [assignment]
# (+ s16 zone radius when assignment is 7). Route point 0 is the formation spot, relative to the ball;
# y is upfield for the side that owns the page. animEnd is always 0 (no trailer). playType 1 is a run (the
# quarterback hands off: behaviour 7), 0 a pass (he drops back and throws: behaviour 8).
RUN, PASS, KICK, KICK_RETURN, PUNT, PUNT_RETURN = 1, 0, 2, 3, 4, 5

# kinds: 0 QB, 1 RB, 3 WR, 4 lineman (21 on offence, 24 on defence), 6 centre (10 on defence), 7 TE,
# 8 CB, 9 S, 10 DT, 12/13 LB, 15 kicker, 16 holder, 17 punter, 18/19 returners
# assignments: 0 none, 1 ball carrier, 5 rush, 6 pursue, 7 zone (radius), 9 pass route, 11 block


def player(kind, route, assign, radius=0, flip_y=False):
    out = struct.pack('>bb', kind, len(route))
    for x, y in route:
        # kickoff pages are read with y negated (mode 2), so store -y to get y on the field
        out += struct.pack('>hh', x, -y if flip_y else y)
    out += struct.pack('>b', assign)
    if assign == 7:
        out += struct.pack('>h', radius)
    return out


def page(step, players, flip_y=False):
    assert len(players) == 8
    return bytes([0, step, 8]) + b''.join(player(*p, flip_y=flip_y) for p in players)


def line():
    # centre and two guards, stepping forward to block
    return [
        (6, [(0, -yd(1)), (0, yd(1))], 11),
        (4, [(-yd(2), -yd(1)), (-yd(2), yd(1))], 11),
        (4, [(yd(2), -yd(1)), (yd(2), yd(1))], 11),
    ]


# run: dive up the middle; RB takes the handoff and runs through the A gap
RUN_DIVE = page(RUN, line() + [
    (0, [(0, -yd(3)), (0, -yd(4))], 0),
    (1, [(0, -yd(7)), (yd(1), -yd(4)), (yd(1), yd(2)), (yd(1), yd(10)), (yd(1), yd(16))], 1),
    (7, [(yd(4), -yd(1.5)), (yd(4), yd(1))], 11),
    (3, [(-yd(14), -yd(1)), (-yd(14), yd(5))], 11),
    (3, [(yd(13), -yd(1)), (yd(13), yd(5))], 11),
])

# run: sweep right; RB bounces outside behind the tight end
RUN_SWEEP_R = page(RUN, line() + [
    (0, [(0, -yd(3)), (yd(2), -yd(5))], 0),
    (1, [(0, -yd(7)), (yd(5), -yd(8)), (yd(12), -yd(5)), (yd(14), yd(4)), (yd(14), yd(14))], 1),
    (7, [(yd(4), -yd(1.5)), (yd(6), yd(2))], 11),
    (3, [(-yd(14), -yd(1)), (-yd(14), yd(5))], 11),
    (3, [(yd(13), -yd(1)), (yd(13), yd(6))], 11),
])

# run: sweep left; mirror of the sweep right, tight end on the left
RUN_SWEEP_L = page(RUN, line() + [
    (0, [(0, -yd(3)), (-yd(2), -yd(5))], 0),
    (1, [(0, -yd(7)), (-yd(5), -yd(8)), (-yd(12), -yd(5)), (-yd(14), yd(4)), (-yd(14), yd(14))], 1),
    (7, [(-yd(4), -yd(1.5)), (-yd(6), yd(2))], 11),
    (3, [(-yd(14), -yd(1)), (-yd(14), yd(6))], 11),
    (3, [(yd(13), -yd(1)), (yd(13), yd(5))], 11),
])

# pass: short slants; both WRs cut inside, TE runs a flat, RB stays in to block
PASS_SLANTS = page(PASS, line() + [
    (0, [(0, -yd(3)), (0, -yd(7))], 0),
    (1, [(0, -yd(7)), (-yd(2), -yd(5))], 11),
    (7, [(yd(4), -yd(1.5)), (yd(4), yd(5)), (yd(10), yd(7))], 9),
    (3, [(-yd(14), -yd(1)), (-yd(14), yd(4)), (-yd(7), yd(10))], 9),
    (3, [(yd(13), -yd(1)), (yd(13), yd(4)), (yd(6), yd(10))], 9),
])

# pass: deep; WRs go straight downfield, TE runs a post
PASS_DEEP = page(PASS, line() + [
    (0, [(0, -yd(3)), (0, -yd(8))], 0),
    (1, [(0, -yd(7)), (yd(2), -yd(5))], 11),
    (7, [(yd(4), -yd(1.5)), (yd(4), yd(10)), (0, yd(15))], 9),
    (3, [(-yd(14), -yd(1)), (-yd(15), yd(18))], 9),
    (3, [(yd(13), -yd(1)), (yd(14), yd(18))], 9),
])

# pass: curls and a swing; WRs hook back at 9 yards, RB swings left, TE blocks
PASS_CURL = page(PASS, line() + [
    (0, [(0, -yd(3)), (0, -yd(7))], 0),
    (1, [(0, -yd(7)), (-yd(8), -yd(5)), (-yd(12), yd(2))], 9),
    (7, [(yd(4), -yd(1.5)), (yd(4), yd(1))], 11),
    (3, [(-yd(14), -yd(1)), (-yd(14), yd(10)), (-yd(13), yd(8))], 9),
    (3, [(yd(13), -yd(1)), (yd(13), yd(10)), (yd(12), yd(8))], 9),
])

# pass (page 26): QB bootleg left; QB rolls out and keeps the ball at the end of his path if nobody is open
PASS_BOOTLEG = page(PASS, line() + [
    (0, [(0, -yd(3)), (-yd(2), -yd(6)), (-yd(10), -yd(5)), (-yd(14), yd(2))], 0),
    (1, [(0, -yd(7)), (yd(3), -yd(4))], 11),
    (7, [(yd(4), -yd(1.5)), (yd(2), yd(6)), (-yd(8), yd(8))], 9),
    (3, [(-yd(14), -yd(1)), (-yd(14), yd(14))], 9),
    (3, [(yd(13), -yd(1)), (yd(13), yd(8)), (yd(4), yd(14))], 9),
])


def front(dt_assign, lb_assigns):
    # two ends, a tackle over the ball and two linebackers (the first, kind 12, is the one the player controls)
    return [
        (4, [(-yd(3), yd(1)), (-yd(3), -yd(2))], 6),
        (4, [(yd(3), yd(1)), (yd(3), -yd(2))], 6),
        (10, [(0, yd(1)), (0, -yd(5))], dt_assign),
        (12, [(-yd(4), yd(5)), (-yd(2), -yd(3))], lb_assigns[0], yd(6)),
        (13, [(yd(4), yd(5)), (yd(2), -yd(3))], lb_assigns[1], yd(6)),
    ]


# defence: run stop; tackle rushes, linebackers pursue, corners and safety play zones
DEF_RUN = page(RUN, front(5, (6, 6)) + [
    (8, [(-yd(13), yd(6)), (-yd(12), yd(8))], 7, yd(6)),
    (8, [(yd(13), yd(6)), (yd(12), yd(8))], 7, yd(6)),
    (9, [(0, yd(10)), (0, yd(10))], 6),
])

# defence: blitz; tackle and both linebackers rush the QB, safety pursues
DEF_BLITZ = page(RUN, front(5, (5, 5)) + [
    (8, [(-yd(13), yd(5)), (-yd(13), yd(10))], 7, yd(6)),
    (8, [(yd(13), yd(5)), (yd(13), yd(10))], 7, yd(6)),
    (9, [(0, yd(10)), (0, yd(6))], 6),
])

# defence: short zone; linebackers drop into short zones, corners and safety cover the middle depth
DEF_ZONE = page(RUN, front(5, (7, 7)) + [
    (8, [(-yd(13), yd(6)), (-yd(12), yd(10))], 7, yd(6)),
    (8, [(yd(13), yd(6)), (yd(12), yd(10))], 7, yd(6)),
    (9, [(0, yd(10)), (0, yd(14))], 7, yd(8)),
])

# defence: deep zone; everyone behind the line drops deep against long passes
DEF_DEEP = page(RUN, front(5, (7, 7)) + [
    (8, [(-yd(13), yd(8)), (-yd(13), yd(16))], 7, yd(7)),
    (8, [(yd(13), yd(8)), (yd(13), yd(16))], 7, yd(7)),
    (9, [(0, yd(12)), (0, yd(20))], 7, yd(9)),
])

# kickoff (page 0, read with y negated): kicker runs up to the ball, seven cover men run downfield
KICKOFF = page(KICK, [(15, [(0, -yd(5)), (0, 0)], 6)] + [
    (4, [(x, -yd(1)), (x, yd(30))], 6) for x in (-yd(18), -yd(12), -yd(6), yd(3), yd(9), yd(15), yd(21))
], flip_y=True)

# onside kick (page 1, read with y negated): cover men bunched to the right, running only 10-15 yards
ONSIDE = page(KICK, [(15, [(0, -yd(5)), (0, 0)], 6)] + [
    (4, [(x, -yd(1)), (x + yd(2), yd(12))], 6) for x in (-yd(10), -yd(4), yd(2), yd(5), yd(8), yd(11), yd(14))
], flip_y=True)

# kickoff return (page 64, read with y negated): two deep returners, a front line that drops back to block
KICK_RET = page(KICK_RETURN, [
    (18, [(-yd(4), yd(64)), (-yd(4), yd(63))], 6),
    (19, [(yd(4), yd(60)), (yd(4), yd(59))], 6),
    (12, [(0, yd(30)), (0, yd(45))], 6),
] + [
    (4, [(x, yd(14)), (x, yd(38))], 6) for x in (-yd(16), -yd(8), 0, yd(8), yd(16))
], flip_y=True)

# punt (page 60): long snap to the punter 15 yards back, the line blocks and then covers
PUNT_TEAM = page(PUNT, [
    (6, [(0, -yd(1)), (0, yd(1))], 11),
    (17, [(0, -yd(12)), (0, -yd(12))], 6),
] + [
    (4, [(x, -yd(1)), (x, yd(2))], 11) for x in (-yd(6), -yd(4), -yd(2), yd(2), yd(4), yd(6))
])

# punt return (page 62): returner deep, two linebackers rush the punter, the rest hold up and block
PUNT_RET = page(PUNT_RETURN, [
    (18, [(0, yd(28)), (0, yd(27))], 6),
    (12, [(-yd(2), yd(1)), (-yd(1), -yd(12))], 5),
    (13, [(yd(2), yd(1)), (yd(1), -yd(12))], 5),
    (9, [(0, yd(10)), (0, yd(16))], 6),
] + [
    (4, [(x, yd(1)), (x, yd(8))], 6) for x in (-yd(9), -yd(5), yd(5), yd(9))
])

# field goal (page 61): snap to the holder 7 yards back, kicker behind him, the line blocks
FIELD_GOAL = page(KICK, [
    (6, [(0, -yd(1)), (0, 0)], 11),
    (16, [(0, -yd(7)), (0, -yd(7))], 0),
    (15, [(-yd(2), -yd(10)), (-yd(1), -yd(8.5))], 6),
    (7, [(yd(6), -yd(1.5)), (yd(6), 0)], 11),
] + [
    (4, [(x, -yd(1)), (x, 0)], 11) for x in (-yd(4), -yd(2), yd(2), yd(4))
])

# field-goal defence (page 63): everyone but the safety rushes to block the kick
FG_BLOCK = page(RUN, [
    (10, [(0, yd(1)), (0, -yd(7))], 5),
    (4, [(-yd(2), yd(1)), (-yd(1), -yd(6))], 6),
    (4, [(yd(2), yd(1)), (yd(1), -yd(6))], 6),
    (12, [(-yd(5), yd(2)), (-yd(2), -yd(8))], 5),
    (13, [(yd(5), yd(2)), (yd(2), -yd(8))], 5),
    (8, [(-yd(8), yd(2)), (-yd(3), -yd(9))], 5),
    (8, [(yd(8), yd(2)), (yd(3), -yd(9))], 5),
    (9, [(0, yd(12)), (0, yd(14))], 7, yd(10)),
])

RUNS = [RUN_DIVE, RUN_SWEEP_R, RUN_SWEEP_L]
PASSES = [PASS_SLANTS, PASS_DEEP, PASS_CURL]
RUN_DEFS = [DEF_RUN, DEF_BLITZ]
PASS_DEFS = [DEF_ZONE, DEF_DEEP]


def play_page(n):
    if n == 0:
        return KICKOFF
    if n == 1:
        return ONSIDE
    if n == 26:
        return PASS_BOOTLEG
    if 2 <= n <= 16:
        return RUNS[(n - 2) % 3]
    if 17 <= n <= 31:
        return PASSES[(n - 17) % 3]
    if 32 <= n <= 45:
        return RUN_DEFS[(n - 32) % 2]
    if 46 <= n <= 59:
        return PASS_DEFS[(n - 46) % 2]
    # 65 and 66 are not asked for by the visible code: a run and a defence, so they are valid either way
    return {60: PUNT_TEAM, 61: FIELD_GOAL, 62: PUNT_RET, 63: FG_BLOCK, 64: KICK_RET, 65: RUN_DIVE, 66: DEF_RUN}[n]


def playbook(run_pages, pass_pages):
    # 33 groups of 9 bytes [p, A1, A2, A3, 0, 0, B1, B2, B3]: A (runs / run defences) with chance p%, else B.
    # Group start = base + 27*dist + 9*r; base 0 (1st down), 81 (2nd), 189 (3rd/4th); dist 0 long .. 3 inches.
    run_pct = [35, 45, 60, 75]
    out = b''
    for g in range(33):
        s = g * 9
        if s >= 189:
            down, dist = 3, min((s - 189) // 27, 3)
        elif s >= 81:
            down, dist = 2, min((s - 81) // 27, 3)
        else:
            down, dist = 1, s // 27
        p = run_pct[dist] - (15 if down == 3 and dist < 2 else 0)
        a = [run_pages[(g + k) % len(run_pages)] for k in range(3)]
        b = [pass_pages[(g + k) % len(pass_pages)] for k in range(3)]
        out += bytes([p] + a + [0, 0] + b)
    return out


def pages():
    out = [play_page(n) for n in range(67)]
    out.append(playbook([2, 3, 4, 7, 8, 9, 12, 13, 14], [17, 18, 19, 22, 23, 24, 26, 30, 31]))
    out.append(playbook([32, 33, 34, 35, 40, 41], [46, 47, 48, 49, 54, 55]))
    return out
