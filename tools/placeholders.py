#!/usr/bin/env python3
"""Make plain placeholder art for every image the game opens.

Scans the Java sources (src/main/java, stubs) and the data tables (src/main/assets/data/*.xd) for
image paths (png/jpg) under src/main/assets, and draws each one that is missing as a small plain
image: one solid shape, in a colour picked by what the image is (background, panel, button,
pressed button, text, icon, digit font, 3D texture), with a short English word on buttons and
text images. Existing files are never overwritten, so it can be run again after new code or
tables arrive. Paths it cannot work out are printed at the end.

Needs Python 3 and ImageMagick (/usr/bin/convert) with the DejaVu fonts.

    python3 tools/placeholders.py            # make what is missing
    python3 tools/placeholders.py --list     # only print what would be made
"""

import colorsys
import hashlib
import math
import os
import re
import subprocess
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC_DIRS = ["src/main/java", "stubs"]
ASSETS = os.path.join(ROOT, "src/main/assets")
CONVERT = "/usr/bin/convert"
FONT = "/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf"
IMAGE_EXT = (".png", ".jpg")
ROOTS = ("img/", "item/", "image/", "scene/")
SCREEN_W, SCREEN_H = 854, 480

# --------------------------------------------------------------------------------------------
# Java scanning
# --------------------------------------------------------------------------------------------

TOKEN_RE = re.compile(r'''
    (?P<ws>\s+)
  | (?P<lc>//[^\n]*)
  | (?P<bc>/\*.*?\*/)
  | (?P<str>"(?:\\.|[^"\\])*")
  | (?P<chr>'(?:\\.|[^'\\])*')
  | (?P<num>\d[\w.]*)
  | (?P<id>[A-Za-z_$][\w$]*)
  | (?P<op>\+=|==|!=|<=|>=|&&|\|\||->|.)
''', re.S | re.X)


class Tok:
    __slots__ = ("kind", "text", "value", "line")

    def __init__(self, kind, text, line):
        self.kind, self.text, self.line = kind, text, line
        self.value = unescape(text[1:-1]) if kind == "str" else text


def unescape(s):
    return re.sub(r'\\(u[0-9a-fA-F]{4}|.)',
                  lambda m: chr(int(m.group(1)[1:], 16)) if m.group(1)[0] == "u"
                  else {"n": "\n", "t": "\t"}.get(m.group(1), m.group(1)), s)


def tokenize(text):
    toks, line = [], 1
    for m in TOKEN_RE.finditer(text):
        kind = m.lastgroup
        if kind not in ("ws", "lc", "bc"):
            toks.append(Tok(kind, m.group(), line))
        line += m.group().count("\n")
    return toks


class Wild:
    """A part of a path the code fills in at run time (a loop variable, a table value...)."""

    def __init__(self, label):
        self.label = label

    def __repr__(self):
        return "{%s}" % self.label


class JavaFile:
    def __init__(self, path):
        self.path = path
        with open(path, encoding="utf-8", errors="replace") as f:
            self.toks = tokenize(f.read())
        self.scope_at = []   # class scope name for each token index
        self.fields = {}     # "Outer.Inner.NAME" -> (token start, token end, is_array)
        self._scan()

    def _scan(self):
        toks = self.toks
        stack = []           # (brace depth, class name) of open classes
        depth = 0
        pending = None
        for i, t in enumerate(toks):
            if t.text in ("class", "interface", "enum") and i + 1 < len(toks) \
                    and toks[i + 1].kind == "id" and (i == 0 or toks[i - 1].text != "."):
                pending = toks[i + 1].text
            if t.text == "{":
                depth += 1
                if pending:
                    stack.append((depth, pending))
                    pending = None
            elif t.text == "}":
                if stack and stack[-1][0] == depth:
                    stack.pop()
                depth -= 1
            elif t.text == ";":
                pending = None
            self.scope_at.append(".".join(n for _, n in stack))
            # a field of a class body: String NAME = ... ; or String[] NAME = ...
            if t.text == "String" and stack and depth == stack[-1][0]:
                j = i + 1
                is_array = False
                if j + 1 < len(toks) and toks[j].text == "[" and toks[j + 1].text == "]":
                    is_array, j = True, j + 2
                if j + 1 < len(toks) and toks[j].kind == "id" and toks[j + 1].text == "=":
                    end = j + 2
                    d = 0
                    while end < len(toks) and not (d == 0 and toks[end].text in (";", ",")):
                        if toks[end].text in "([{":
                            d += 1
                        elif toks[end].text in ")]}":
                            d -= 1
                        end += 1
                    scope = ".".join(n for _, n in stack)
                    self.fields[scope + "." + toks[j].text] = (j + 2, end, is_array)


class Java:
    def __init__(self, files):
        self.files = files
        self.fields = {}
        for jf in files:
            for k, (s, e, arr) in jf.fields.items():
                self.fields.setdefault(k, (jf, s, e, arr))
        self.cache = {}

    def lookup(self, name, scope):
        """Find the field a (possibly qualified) name refers to from a class scope."""
        parts = scope.split(".") if scope else []
        while True:
            key = ".".join(parts + [name])
            if key in self.fields:
                return key
            if not parts:
                break
            parts.pop()
        if "." not in name:
            return None     # a local variable or a parameter
        hits = [k for k in self.fields if k.endswith("." + name)]
        return hits[0] if len(hits) == 1 else None

    def field_value(self, key, index=None):
        if key not in self.cache:
            self.cache[key] = None   # guards against cycles
            jf, s, e, arr = self.fields[key]
            scope = key.rsplit(".", 1)[0]
            toks = jf.toks[s:e]
            if toks and toks[0].text == "new":
                while toks and toks[0].text != "{":
                    toks = toks[1:]
            if arr or (toks and toks[0].text == "{"):
                items = split_top(toks[1:-1], ",") if toks and toks[0].text == "{" else []
                self.cache[key] = [self.evaluate(it, scope) for it in items if it]
            else:
                self.cache[key] = self.evaluate(toks, scope)
        v = self.cache[key]
        if index is not None:
            if isinstance(v, list) and 0 <= index < len(v):
                return v[index]
            return None
        return v

    def evaluate(self, toks, scope):
        """Value of a '+' chain as a list of str / Wild parts."""
        parts = []
        for term in split_top(toks, "+"):
            parts.extend(self.term(term, scope))
        return parts

    def term(self, term, scope):
        text = "".join(t.text for t in term)
        if len(term) == 1 and term[0].kind == "str":
            return [term[0].value]
        if term and term[0].text == "(" and term[-1].text == ")":
            inner = term[1:-1]
            if all(t.text not in ("?", "==", "!=", "<", ">") for t in inner):
                return self.evaluate(inner, scope)
        m = re.fullmatch(r"([A-Za-z_$][\w$.]*?)(?:\[(\d+)\])?", text)
        if m:
            key = self.lookup(m.group(1), scope)
            if key:
                v = self.field_value(key, int(m.group(2)) if m.group(2) else None)
                if isinstance(v, list) and v and not isinstance(v[0], list):
                    return v
        return [Wild(text)]


def split_top(toks, sep):
    out, cur, d = [], [], 0
    for t in toks:
        if t.text in "([{" and t.kind == "op":
            d += 1
        elif t.text in ")]}" and t.kind == "op":
            d -= 1
        if d == 0 and t.text == sep and t.kind == "op":
            out.append(cur)
            cur = []
        else:
            cur.append(t)
    out.append(cur)
    return out


STOP_LEFT = {",", "=", ";", "{", "}", "?", ":", "return", "+=", "case", "==", "!=", "&&", "||"}
STOP_RIGHT = {",", ";", "}", "?", ":", "==", "!=", "&&", "||"}


def expression_around(toks, i):
    """Token range of the expression (an operand chain) holding token i."""
    a, d = i, 0
    while a > 0:
        t = toks[a - 1]
        if t.text in (")", "]"):
            d += 1
        elif t.text in ("(", "["):
            if d == 0:
                break
            d -= 1
        elif d == 0 and t.text in STOP_LEFT:
            break
        a -= 1
    b, d = i + 1, 0
    while b < len(toks):
        t = toks[b]
        if t.text in ("(", "["):
            d += 1
        elif t.text in (")", "]"):
            if d == 0:
                break
            d -= 1
        elif d == 0 and t.text in STOP_RIGHT:
            break
        b += 1
    return a, b, enclosing_call(toks, a)


def enclosing_call(toks, i):
    """Name of the call ("new X", "a.b") whose argument list holds token i, or ''."""
    d, k = 0, i - 1
    while k >= 0:
        if toks[k].text in (")", "]", "}"):
            d += 1
        elif toks[k].text in ("(", "[", "{"):
            if d == 0:
                break
            d -= 1
        elif d == 0 and toks[k].text == ";":
            return ""
        k -= 1
    if k < 0 or toks[k].text != "(":
        return ""
    k -= 1
    names = []
    while k >= 0 and (toks[k].kind == "id" or toks[k].text == ".") and toks[k].text != "new":
        names.insert(0, toks[k].text)
        k -= 1
    call = "".join(names)
    if k >= 0 and toks[k].text == "new":
        call = "new " + call
    return call


def call_args(toks, i):
    """Argument token lists of the call whose '(' is at i."""
    d, j = 0, i
    while j < len(toks):
        if toks[j].text == "(":
            d += 1
        elif toks[j].text == ")":
            d -= 1
            if d == 0:
                break
        j += 1
    return split_top(toks[i + 1:j], ",")


# calls whose argument (index) is an image, and what that says about the image
CALL_KINDS = {
    "XLabelAtlas": (1, "font"),
    "createImgsButton": (0, "button"),
    "XAnimationSprite": (1, "sheet"),
    "getTexture": (0, "tex3d"),
    "addTexture": (0, "tex3d"),
    "setTexture": (0, "tex3d"),
}

ATLAS_CALLS = ("new SAnimSprite", "new SAnimButton", "BlitDataCache.get")


def scan_java(java):
    """-> (paths {path: set of uses}, patterns {pattern: [(file, line)]}, fonts, atlas frames)"""
    paths, patterns, frames = {}, {}, set()
    fonts = {}   # font path -> list of glyph counts
    odd = []     # literal-based expressions that are neither paths nor known fragments
    for jf in java.files:
        toks = jf.toks
        statement, am_at = 0, -10
        in_field = set()
        for s_, e_, _ in jf.fields.values():
            in_field.update(range(s_, e_))
        for i, t in enumerate(toks):
            if t.text == ";":
                statement += 1
            if i not in in_field and (t.kind == "str" or (t.kind == "id" and toks[i - 1].text != ".")):
                # a value: an .am file marks the images of the next statements as its sheets
                v = java.term(chain_at(toks, i), jf.scope_at[i])
                if all(isinstance(p, str) for p in v):
                    v = "".join(v)
                    if v.endswith(".am"):
                        am_at = statement
                    elif v.lower().endswith(IMAGE_EXT) and v.startswith(ROOTS) \
                            and (statement == am_at or (statement <= am_at + 2 and
                                 enclosing_call(toks, i).endswith("getBitmap"))):
                        paths.setdefault(v, set()).add("sheet")
            if t.kind == "str" and t.value.lower().endswith(IMAGE_EXT):
                a, b, call = expression_around(toks, i)
                scope = jf.scope_at[i]
                parts = java.evaluate(toks[a:b], scope)
                where = "%s:%d" % (os.path.relpath(jf.path, ROOT), t.line)
                add_parts(parts, call, where, paths, patterns, frames, odd)
            elif t.kind == "id" and t.text in CALL_KINDS and i + 1 < len(toks) \
                    and toks[i + 1].text == "(":
                argi, use = CALL_KINDS[t.text]
                args = call_args(toks, i + 1)
                if len(args) <= argi or not args[argi]:
                    continue
                v = java.evaluate(args[argi], jf.scope_at[i])
                if not all(isinstance(p, str) for p in v):
                    continue
                paths.setdefault("".join(v), set()).add(use)
                if use == "font" and len(args) >= 4:
                    count = "".join(x.text for x in args[3])
                    if count.isdigit():
                        fonts.setdefault("".join(v), []).append(int(count))
    # every String constant that is an image path, used or not (ResDefine declares them)
    for key in java.fields:
        v = java.field_value(key)
        vals = v if (isinstance(v, list) and v and isinstance(v[0], list)) else [v]
        for parts in vals:
            if parts and all(isinstance(p, str) for p in parts):
                s = "".join(parts)
                if s.lower().endswith(IMAGE_EXT) and s.startswith(ROOTS):
                    paths.setdefault(s, set())
    return paths, patterns, fonts, frames, odd


def chain_at(toks, i):
    """The literal, or the name chain a.b.c (with an optional [n]), starting at token i."""
    if toks[i].kind == "str":
        return toks[i:i + 1]
    j = i + 1
    while j + 1 < len(toks) and toks[j].text == "." and toks[j + 1].kind == "id":
        j += 2
    if j + 2 < len(toks) and toks[j].text == "[" and toks[j + 1].kind == "num" \
            and toks[j + 2].text == "]":
        j += 3
    return toks[i:j]


def add_parts(parts, call, where, paths, patterns, frames, odd):
    if all(isinstance(p, str) for p in parts):
        s = "".join(parts)
        if s.startswith(ROOTS):
            paths.setdefault(s, set()).add(call)
        elif call in ATLAS_CALLS and "/" not in s:
            frames.add(s)
        elif re.fullmatch(r"\.(png|jpg)", s):
            pass    # a bare extension chosen at run time (handled with its table)
        else:
            odd.append((s, where))
        return
    pat = "".join(p if isinstance(p, str) else "{}" for p in parts)
    if call in ATLAS_CALLS and "/" not in pat:
        frames.add(pat)
        return
    patterns.setdefault(pat, []).append((where, [p.label for p in parts if isinstance(p, Wild)]))


def load_java():
    files = []
    for d in SRC_DIRS:
        for base, _, names in os.walk(os.path.join(ROOT, d)):
            for n in sorted(names):
                if n.endswith(".java"):
                    files.append(JavaFile(os.path.join(base, n)))
    return Java(files)


def image_scales(java, paths):
    """setScale(f) applied to a sprite or button right after it is made from an image."""
    scales = {}
    for jf in java.files:
        toks = jf.toks
        for i, t in enumerate(toks):
            if not (t.text == "=" and i + 2 < len(toks)):
                continue
            k = i + 1
            argi = 0
            if toks[k].text == "new" and toks[k + 1].text in ("XSprite", "XButton", "XLabelAtlas"):
                argi = 1 if toks[k + 1].text == "XLabelAtlas" else 0
                k += 2
            elif toks[k].text == "XButton" and i + 4 < len(toks) and toks[k + 2].text in (
                    "createImgsButton",):
                k += 3
            else:
                continue
            if k >= len(toks) or toks[k].text != "(" or toks[i - 1].kind != "id":
                continue
            args = call_args(toks, k)
            if len(args) != (4 if argi else 1) or not args[argi]:
                continue
            v = java.evaluate(args[argi], jf.scope_at[i])
            if not all(isinstance(p, str) for p in v):
                continue
            path, var = "".join(v), toks[i - 1].text
            # the next statements: var.setScale(<number>)
            end = min(len(toks), i + 200)
            for j in range(i + 1, end - 5):
                if toks[j].text == var and toks[j - 1].text != "." and toks[j + 1].text == "=":
                    break
                if toks[j].text == var and toks[j + 1].text == "." and toks[j + 2].text == \
                        "setScale" and toks[j + 3].text == "(" and toks[j + 5].text == ")":
                    num = toks[j + 4].text.rstrip("fFdD")
                    try:
                        scales.setdefault(path, []).append(float(num))
                    except ValueError:
                        pass
                    break
    # only a scale every caller agrees on says something about the image's size
    return {p: v[0] for p, v in scales.items() if len(set(v)) == 1}


# --------------------------------------------------------------------------------------------
# Data tables, scene texture lists, animation files
# --------------------------------------------------------------------------------------------

STAGE_TABLES = re.compile(r"(stageList|tournament|stage_gold|vs_stageList_\d+|teach_stage)_data\.xd$")


def read_table(path):
    """-> (column names or None, rows) of a tab-separated .xd table."""
    names, rows = None, []
    with open(path, encoding="utf-8", errors="replace") as f:
        for line in f:
            line = line.rstrip("\r\n")
            if not line.strip():
                continue
            if line.startswith("#"):
                if names is None:
                    names = [c.strip() for c in line[1:].split("\t")]
                continue
            rows.append(line.split("\t"))
    return names, rows


def scan_tables(found, unresolved):
    data = os.path.join(ASSETS, "data")
    if not os.path.isdir(data):
        return 0
    roles = 0
    for n in sorted(os.listdir(data)):
        if not n.endswith(".xd"):
            continue
        names, rows = read_table(os.path.join(data, n))
        if "role" in n and rows and len(rows[0]) >= 30:
            roles = max(roles, len(rows))
        for row in rows:
            for c, cell in enumerate(row):
                col = names[c] if names and c < len(names) else ""
                for v in (x.strip() for x in cell.split(",")):
                    if n == "cars_data.xd" and (col.lower().startswith("tex") or (
                            c > 0 and row[c - 1].strip().endswith((".ser", ".obj")))):
                        base = re.sub(r"\.(png|jpg)$", "", v)
                        for ext in (".jpg", ".png"):   # .png under OpenGL ES 2
                            found.setdefault("img/3d/" + base + ext, set()).add("car texture")
                        continue
                    if not v.lower().endswith(IMAGE_EXT):
                        continue
                    if v.startswith(ROOTS):
                        found.setdefault(v, set()).update(("table " + n, "column " + col))
                    elif STAGE_TABLES.search(n):     # LevelInfo.bgName, the only image there
                        found.setdefault("img/3d_select/" + v, set()).add("stage card")
                    else:
                        unresolved.append("%s (data/%s column %s)" % (v, n, col or c))
    return roles


def scan_scenes(found, unresolved):
    """scene/<p>/<p>_res_define.txt: JSON list of {"tex": name, "img": file in scene/<p>/}."""
    scene = os.path.join(ASSETS, "scene")
    if not os.path.isdir(scene):
        return
    for base, _, names in os.walk(scene):
        for n in names:
            if n.endswith("_res_define.txt"):
                rel = os.path.relpath(base, ASSETS).replace(os.sep, "/")
                with open(os.path.join(base, n), encoding="utf-8", errors="replace") as f:
                    text = f.read()
                for img in re.findall(r'"img"\s*:\s*"([^"]+)"', text):
                    if img.lower().endswith(IMAGE_EXT):
                        found.setdefault(rel + "/" + img, set()).add("scene texture")
                    else:
                        unresolved.append("%s (%s/%s)" % (img, rel, n))


def scan_sheets(found):
    """Sheet images named inside .am animations and .json atlases (relative to their folder)."""
    for base, _, names in os.walk(ASSETS):
        rel = os.path.relpath(base, ASSETS).replace(os.sep, "/")
        for n in names:
            if n.endswith(".json"):
                with open(os.path.join(base, n), encoding="utf-8", errors="replace") as f:
                    text = f.read()
                refs = re.findall(r'"(?:image|texture|sheet|file)"\s*:\s*"([^"]+\.(?:png|jpg))"',
                                  text)
            elif n.endswith(".am"):
                with open(os.path.join(base, n), "rb") as f:
                    refs = re.findall(r"[\w./-]+\.(?:png|jpg)",
                                      f.read().decode("latin-1"))
            else:
                continue
            for r in refs:
                p = r if r.startswith(ROOTS) else rel + "/" + os.path.basename(r)
                found.setdefault(p, set()).add("sheet of " + n)


# --------------------------------------------------------------------------------------------
# What each image looks like
# --------------------------------------------------------------------------------------------

# pinyin (and other) name parts -> a short English word drawn on the image
WORDS = {
    "fanhui": "back", "back": "back", "guanbi": "close", "x": "X", "shezhi": "set",
    "yinyue": "music", "shengyin": "sound", "kefu": "help", "bangzhu": "help", "help": "help",
    "liwu": "gift", "libao": "gift", "lingqulibao": "get gift", "gengduoyouxi": "more",
    "jinruyouxi": "TAP TO START", "fengmian_yinyue0_btn": "\u266a on",
    "fengmian_yinyue1_btn": "\u266a off", "logo": "LOGO", "logo1": "LOGO", "logoguang": "logo",
    "goumai": "buy", "goumai2": "buy", "queding": "OK", "queren": "OK", "quxiao": "cancel",
    "chongxin": "retry", "jixu": "resume", "fangqi": "quit", "chuping": "touch",
    "zhongli": "tilt", "kaishi": "start", "kaishibisai": "START", "shuaxin": "refresh",
    "lingqu": "claim", "kelingqu": "claim", "djlq": "claim", "qianwang": "go", "qianwnag": "go",
    "qianyue": "sign", "jiesuo": "unlock", "shijia": "try", "shijia2": "try", "gaizhuang": "tune",
    "gaizhuangsaiche": "tune car", "chushou": "sell", "manji": "max", "yijianmanji": "max all",
    "yjmj": "max all", "renming": "appoint", "jiashi": "driver", "jiashiyuan": "driver",
    "linghang": "co-pilot", "linghangyuan": "co-pilot", "jingjichang": "arena",
    "jingjichang2": "arena", "zhengbasai": "cup", "zhengba": "cup", "huangjinsai": "gold race",
    "jingdiansai": "classic", "duobao": "lucky", "duobao2": "lucky", "jiangbei": "trophy",
    "vip": "VIP", "paihang": "rank", "gaiming": "rename", "tiaozhanduishou": "challenge",
    "guizeshuoming": "rules", "renwushuoming": "tasks", "tiaoguo": "skip", "dianji": "tap",
    "zaishiyici": "again", "jinbijia": "gold +", "tuijian": "best", "zhifu": "pay",
    "zhifubao": "alipay", "weixin": "wechat", "duanxin": "SMS", "jiantou": "arrow",
    "jiahao": "+", "suo": "lock", "xing": "star", "xingxing": "star", "star": "star",
    "jinbi": "coin", "jinbi1": "coin", "jinbi2": "coins", "jinbi3": "coins", "jinbi7": "coins",
    "feidan": "missile", "feidan2": "missile", "hudun": "shield", "hudun2": "shield",
    "jisu": "nitro", "jiasu": "nitro", "che": "car", "car": "car", "saiche": "car",
    "ren": "driver", "role": "role", "tou": "head", "touxiang": "head", "mingxing": "star",
    "quanmingxing": "all stars", "guang": "glow", "guangxiao": "glow", "tishi": "tip",
    "tips": "tips", "new": "NEW", "hongdian": "!", "dairenming": "empty", "max": "MAX",
    "max2": "MAX", "lv": "LV", "dengji": "level", "exp": "EXP", "exp2": "EXP", "jingyan": "EXP",
    "shengwang": "fame", "time": "time", "gold": "gold", "winlost": "win", "tongguan": "clear",
    "jiangli": "reward", "tongguanjiangli": "reward", "guoguanjiangli": "reward",
    "guoguanjiesuo": "unlock", "xinjilu": "record", "pohuai": "destroy", "zanting": "PAUSE",
    "mubiao": "goal", "jineng": "skill", "saizhi": "rules", "daoju": "item", "daojushu": "items",
    "daojugoumai": "buy item", "jiage": "price", "yuan": "RMB", "rmb": "RMB", "song": "free",
    "stage": "stage", "taotai": "knockout", "zhuangji": "destroy", "jingsu": "race",
    "jiaoxue": "tutorial", "jingji": "arena", "huangjin": "gold", "jieshao": "intro",
    "xinxi": "info", "gerenxinxi": "profile", "xiao": "ring", "point": "dot", "number": "0-9",
    "biaoti": "title", "mingci": "rank", "mingci2": "rank", "mingci3": "rank", "defen": "score",
    "no": "NO", "ziji": "me", "qita": "others", "kuaixun": "news", "yongyou": "owned",
    "huoqu": "get", "zhanbu": "cloth", "guanqia": "stage", "zuijiajilv": "best",
    "zuijiadapei": "best", "dalanguangbaidi": "bar", "maohao": ":", "load": "wait",
    "bianyuan": "edge", "dixguan": "stage", "fanhui_text": "back", "guankahei": "dark",
    "guankahei2": "dark", "jiesuotiaojian": "unlock", "tianyuan": "field", "wenhao": "?",
    "yingzi": "shadow", "ziguang": "glow", "yongyou_text": "owned", "chang": "arena",
    "jinjie": "promote", "daitiaozhan": "to fight", "role_black": "role", "title": "title",
    "txt": "text", "yijibai": "beaten", "kaishibisai_btn": "START", "tankuang": "dialog",
    "dakuang": "dialog", "dakuang2": "dialog", "diehei": "dark", "duigou": "done", "tian": "day",
    "putong": "normal", "putong1": "normal", "putong2": "normal", "huang1": "yellow",
    "huang2": "yellow", "baoxiang": "chest", "beidi": "panel", "huoyuedu": "activity",
    "meirrenwu": "daily tasks", "yiwancheng": "done", "renwuming": "task", "renwu": "task",
    "jindu": "bar", "jindu2": "bar", "jindutiao": "bar", "jindutiao0": "bar", "text": "text",
    "dianji_tex": "tap", "000": "000", "beijing": "bg", "di": "bottom", "ding": "top",
    "shouhuo": "harvest", "teshu": "special", "teshu2": "special", "honghua": "flower",
    "daojishi": "time", "shuzi": "0-9", "feidan_tex": "missile", "jisu_tex": "nitro",
    "zhifu0": "pay 1", "zhifu1": "pay 2", "zhifu2": "pay 3", "diyiming": "1st",
    "14che": "car", "29che2": "car", "che29": "car", "che10": "car", "che20": "car", "sss": "SSS",
    "longhun": "gift", "01": "1", "02": "2", "10": "x10", "gongxihuode": "congrats",
    "jiban": "bond", "anniu": "", "genghuancheshou": "change", "cheshou": "driver",
    "fujia": "2nd", "zhujia": "1st", "jidichuxian": "new", "lva": "A", "lvb": "B", "lvc": "C",
    "lvs": "S", "lvsss": "SSS", "lvwenhao": "?", "newyear": "new year", "newyear2": "new year",
    "newyear3": "new year", "car_sec": "2nd", "shuru": "name", "chakan": "view",
    "gongxijiesuo": "unlocked", "xinchengyuan": "new member", "orange0": "go",
    "liangi": "cars", "levelupup": "LV UP", "paixingxingsucai": "star", "shuoming": "info",
    "huodemingxing": "new star", "ingame": "tip", "donghua": "anim", "2ji": "sure?",
    "cheliangjiesuo": "unlock car", "cheming": "name", "chenggong": "done", "ckx": "handling",
    "dqsd": "speed", "gzjiage": "cost", "gzjiage2": "cost", "jsd": "accel", "luntai": "wheel",
    "luntai2": "wheel", "luntai3": "wheel", "paiqiguan": "exhaust", "paiqiguan2": "exhaust",
    "paiqiguan3": "exhaust", "shuxing": "stats", "smcljqqd": "dialog", "weiqiyong": "off",
    "yiqiyong": "on", "weixuan": "normal", "xuanzhong": "selected", "xuandiao": "tune",
    "xuandiao2": "tune", "xuandiao3": "tune", "yinqing": "engine", "yinqing2": "engine",
    "yinqing3": "engine", "zgs": "top speed", "viplingqu": "claim", "lingqu2": "claim",
    "lingqu3": "claim", "mianfei": "free", "guize": "rules", "guize2": "rules",
    "xuankuang": "frame", "zhongjiang": "win", "xianyoujinbi": "my gold", "xinbg": "panel",
    "piaojia": "ticket", "remind": "tip", "moshi": "mode", "xuanzemoshi": "mode",
    "ci": "times", "duihua": "talk", "mingzi": "name", "hong": "red", "lan": "blue",
    "select3d": "0-9", "stagepoint": "stage", "effect": "fx", "fengmian": "cover",
    "zhuanwan": "turn", "chedeng": "lights", "jinbijiacheng": "gold bonus",
    "jingjichang_title": "tier",
}

# name parts that tell the screen or the image type rather than what it is
SKIP = {"fengmian", "jidi", "carport", "saiqian", "zanting", "zanting2ji", "guide", "infor",
        "select", "seleect", "tankuang", "renwu", "luck", "loading", "summary", "huode", "daily",
        "gift", "jifei", "maijinbi", "jingjichang", "beyond", "remind", "duihua", "vs", "game",
        "bisai", "teach", "paihang", "moshi", "charge", "user", "common", "comm", "stagepoint",
        "jieusan", "btn", "bg", "text", "txt", "tex", "title", "n", "p", "tu", "little"}

COLOUR_HUES = {"lan": 0.60, "blue": 0.60, "huang": 0.14, "lv": 0.33, "green": 0.33,
               "hong": 0.0, "zi": 0.78, "orange": 0.07, "cheng": 0.07, "fen": 0.92}

# pictures whose size the name does not tell (read from their callers)
SIZES = {
    "img/cover/fengmian_tu0_bg.jpg": (854, 480),        # XGSCover: zooms from 1.4 to 1.0, full screen
    "img/input_name/user_shuru_bg.png": (300, 70),      # GiftCodeLayer: code box over a 520 panel
    "img/gift_package/gift_che10.jpg": (560, 320),      # picture inside gift_che_bg
    "img/gift_package/gift_che20.jpg": (560, 320),
    "img/gift_package/gift_che29.jpg": (560, 320),
    "img/gift_package/gift_che_bg.png": (620, 380),
    "img/gift_package/gift_che29_bg.png": (620, 380),
    "img/gift_package/gift_14che_bg.png": (620, 380),
    "img/gift_package/gift_29che2_bg.png": (620, 380),
    "img/vip/gift_vip.jpg": (480, 260),                 # picture inside gift_vip_bg
    "img/vip/gift_vip_bg.png": (540, 360),
    "img/loading/loading_che_0.jpg": (560, 300),        # LoadingLayer: car art at (316, 247)
    "img/loading/loading_che_1.jpg": (560, 300),
    "img/loading/loading_tips.png": (300, 120),
    "img/loading/loading_xinxi_bg.png": (854, 90),
    "img/loading/loading_bg.png": (854, 480),
    "img/home/jidi_car_bg.png": (360, 250),
    "img/home/jidi_star_bg.png": (200, 300),
    "img/home/jidi_zhujia.png": (200, 280),             # XGSHome: driver panels, tabs at x 70
    "img/home/jidi_fujia.png": (200, 280),
    "img/home/jidi_newyear2.png": (64, 28),             # corner labels over the panels' change button
    "img/home/jidi_newyear3.png": (64, 28),
    "img/home/jidi_jidifenge_bg.png": (854, 80),
    "img/3d_select/select_bg.png": (854, 480),
    "img/3d_select/select_daojushu_bg.png": (44, 30),   # the item count badge on + buttons
    "img/3d_select/select_xuanguan_bg.png": (170, 240),
    "img/3d_select/select_xuanguan0_bg.png": (170, 240),
    "img/3d_select/select_xuanguan1_bg.png": (170, 240),
    "img/3d_select/select_xuanguan2_bg.png": (170, 240),
    "img/3d_select/select_guankahei_bg.png": (170, 240),
    "img/3d_select/select_guankahei2_bg.png": (170, 240),
    "img/3d_select/select_guoguanjiangli_bg.png": (150, 70),  # reward bubble on a card
    "img/3d_select/select_daojushu_bg.png": (36, 24),     # item count tag on the + buttons
    "img/3d_select/select_bianyuan.png": (60, 480),       # shade on each side of the strip
    "img/upgrade/carport_bg.png": (854, 480),
    "img/upgrade/carport_bg_2.png": (854, 480),
    "img/upgrade/carport_weixuan_bg.png": (130, 90),    # UpgradePartBtn: 4 tiles left of the buttons
    "img/upgrade/carport_xuanzhong_bg.png": (130, 90),
    "img/upgrade/carport_max_bg.png": (130, 90),
    "img/upgrade/carport_hei_bg.png": (130, 90),
    "img/upgrade/carport_jiage_bg.png": (120, 28),      # price plate under a tile
    "img/upgrade/carport_jiage2_bg.png": (76, 24),
    "img/upgrade/carport_goumai_btn.png": (170, 60),    # buy: the try button sits at its x + 40
    "img/upgrade/carport_gzjiage_text.png": (250, 30),  # price line: coin at 98, digits after it
    "img/upgrade/carport_jiesuo_bg.png": (180, 44),     # unlock condition under the lock icon
    "img/upgrade/carport_smcljqqd_bg.png": (180, 44),
    "img/upgrade/carport_shuxing_bg.png": (240, 220),   # CarAttrBox: 4 bars 46 px apart
    "img/upgrade/carport_shuxing3.png": (180, 16),      # CarAttrBar: bar, its gain and its value
    "img/upgrade/carport_shuxing1.png": (170, 16),
    "img/upgrade/carport_shuxing2.png": (170, 16),
    "img/combat_select/vs_bg.png": (300, 50),           # XGSCombat: the total-time panel, top right
    "img/combat_select/vs_guanqia1.png": (400, 110),    # XGSCombat: five level cards, 78 apart
    "img/combat_select/vs_guanqia2.png": (400, 110),
    "img/combat_select/vs_guanqia4.png": (400, 110),
    "img/combat_select/vs_guanqia5.png": (400, 110),
    "img/combat_select/vs_guanqia6.png": (400, 110),
    "img/summary/summary_winlost_bg.png": (400, 120),
    "img/summary/summary_time_bg.png": (260, 60),        # SummaryLayer: time, gold and exp rows 70-80 px apart
    "img/driver_select/guide_beijing.png": (854, 480),
    "img/driver_select/guide_putong_bg.png": (270, 190),  # DriverCell: 3 a row, 194 apart
    "img/driver_select/guide_teshu_bg.png": (270, 190),
    "img/driver_select/guide_teshu2_bg.png": (270, 190),
    "img/driver_select/guide_hei_bg.png": (250, 170),     # lock shade over a cell
    "img/driver_select/guide_hei_bg1.png": (220, 34),     # name and level banner in a cell
    "img/driver_select/guide_ding_bg.png": (300, 60),     # XGSDriverSelect: title on the top bar
    "img/driver_select/guide_di_bg.png": (854, 60),       # bottom bar
    "img/driver_select/guide_lingqu_bg.png": (300, 80),   # collected-produce tip
    "img/driver_select/guide_ren0.png": (150, 200),       # carTeamPic: stands in a cell
    "img/driver_select/guide_ren1.png": (150, 200),
    "img/driver_select/guide_ren2.png": (150, 200),
    "img/driver_select/guide_ren3.png": (150, 200),
    "img/driver_select/guide_ren4.png": (150, 200),
    "img/driver_select/guide_ren5.png": (150, 200),
    "img/driver_select/guide_ren6.png": (150, 200),
    "img/driver_select/guide_ren7.png": (150, 200),
    "img/driver_select/guide_ren8.png": (150, 200),
    "img/first_driver/seleect_bg3.png": (854, 480),
    "img/luck/luck_bg.png": (388, 339),                 # LuckBox: a ring of 3x3 cells
    "img/luck/luck_bg3.png": (760, 420),                # LuckLayer: driver, ring, rules + start
    "img/luck/luck_putong.png": (110, 104),             # LuckCell (node_item 94x90 inside)
    "img/luck/luck_xuankuang.png": (110, 104),
    "img/luck/luck_zhongjiang.png": (110, 104),
    "img/luck/luck_hei.png": (110, 104),
    "img/luck/luck_guize.png": (170, 150),
    "img/daily_login/daily_bg.png": (640, 400),
    "img/daily_login/daily_putong1.png": (130, 130),    # DailyItemCell: 4 a row in daily_bg
    "img/daily_login/daily_huang1_bg.png": (130, 130),
    "img/daily_login/daily_diehei.png": (130, 130),
    "img/daily_login/daily_lingqu2.png": (130, 130),
    "img/daily_login/daily_putong2.png": (220, 130),    # day 7 fills the rest of row 2
    "img/daily_login/daily_huang2_bg.png": (220, 130),
    "img/daily_login/daily_diehei2.png": (220, 130),
    "img/daily_login/daily_lingqu3.png": (220, 130),
    "img/daily_login/daily_yingzi.png": (110, 90),
    "img/driver_infor/infor_bg.png": (640, 400),
    "img/charge/charge_bg.png": (640, 400),
    "img/game_showtask/saiqian_bg.png": (560, 300),      # GamePauseLayer: its buttons sit 75 below it
    "img/buy_gold/maijinbi_xinbg.png": (640, 360),      # BuyGoldLayer: three packs in a row
    "img/buy_gold/maijinbi_bg1.png": (150, 200),
    "img/buy_gold/maijinbi_bg2.png": (150, 200),
    "img/arena/jingjichang_chang_bg.png": (600, 340),
    "img/arena/jingjichang_gerenxinxi_bg.png": (240, 340),
}

# pictures whose look the name does not tell: kind, width, height, shape, word
SPECS = {
    # LittleLoadingLayer: a "loading" plate at the bottom right, two rings turning the opposite
    # ways left of it and a round middle under the percent
    "img/cover/logo.png": ("picture", 320, 200, "round", "LOGO"),   # sheet of logo.am
    "img/little_loading/loading_xiao_0.png": ("text", 150, 40, "round", "loading"),
    "img/little_loading/loading_xiao_1.png": ("icon", 100, 100, "star", ""),
    "img/little_loading/loading_xiao_2.png": ("glow", 84, 84, "star", ""),
    "img/little_loading/loading_xiao_3.png": ("overlay", 56, 56, "disc", ""),
}

# glyphs of digit fonts beyond 0-9, per font: what ':' ';' '<' '=' stand for
FONT_GLYPHS = {
    "img/loading/loading_shuzi_jindu_black.png": {":": "%", ";": "+"},   # "0:" percent, ";10"
    "img/summary/jieusan_shuzi.png": {":": ":"},                          # race time 01:23:45
    "img/ticket_time/select_time_text.png": {":": ":"},                   # ticket refill 15:57:59
    "img/driver_select/guide_daojishi_text.png": {":": ":"},              # produce countdown 28:37
}
DEFAULT_GLYPHS = {":": "x", ";": "+", "<": "%", "=": "/"}


class Spec:
    def __init__(self, kind, w, h, shape="rect", fill=(128, 128, 128, 255), word="",
                 glyphs=None):
        self.kind, self.w, self.h, self.shape = kind, int(w), int(h), shape
        self.fill, self.word, self.glyphs = fill, word, glyphs

    def __repr__(self):
        return "%s %dx%d %s %s %r" % (self.kind, self.w, self.h, self.shape,
                                      "#%02x%02x%02x%02x" % self.fill, self.word)


def parts_of(path):
    base = os.path.splitext(os.path.basename(path))[0]
    return [p for p in re.split(r"[_\-]", base) if p]


def state_of(parts):
    """Which state of a set an image is: n/p, or a trailing number (kefu0/kefu1, putong1/2)."""
    if "p" in parts:
        return 1
    for p in reversed(parts):
        m = re.fullmatch(r"[a-z]+?(\d)", p)
        if m:
            return int(m.group(1))
        if p.isdigit() and len(p) == 1:
            return int(p)
    return 0


def word_of(path):
    parts = parts_of(path)
    base = "_".join(parts).lower()
    if base in WORDS:
        return WORDS[base]
    m = re.fullmatch(r"(.+)_(\d+)", base)
    if m and m.group(1) in WORDS:
        return WORDS[m.group(1)] + " " + m.group(2)
    keep = [p for p in parts if p.lower() not in SKIP]
    if not keep:
        keep = [p for p in parts if p not in ("btn", "bg", "text", "txt", "tex", "n", "p")][-1:]
    words = []
    # a number ending a part tells one image of a set from another (seleect_ren3, jidi_tou0);
    # on buttons it is the state, which the colour shows instead
    numbered = not (parts[-1] == "btn" or "n" in parts or "p" in parts)
    for p in keep:
        key = p.lower()
        num = re.search(r"\d+$", key)
        num = " " + num.group() if num and numbered and not key.isdigit() else ""
        if key.isdigit() or re.fullmatch(r"[A-Z]+|\d+[a-z]?", p):
            w = p
        elif key in WORDS:
            w = WORDS[key]
        elif re.sub(r"\d+$", "", key) in WORDS:
            w = WORDS[re.sub(r"\d+$", "", key)] + num
        elif re.fullmatch(r"[a-z]{1,3}\d+", key):   # a model name such as rx7
            w = key
        else:
            w = re.sub(r"\d+$", "", key)[:8] + num
        if w and w not in words:
            words.append(w)
    return " ".join(words[:2])


def hue_of(path):
    key = re.sub(r"\d+", "", os.path.splitext(os.path.basename(path))[0])
    key = re.sub(r"_(n|p)(_|$)", r"\2", key)
    return int(hashlib.md5(key.encode()).hexdigest()[:6], 16) / float(0xFFFFFF)


def rgb(h, s, v, a=255):
    r, g, b = colorsys.hsv_to_rgb(h % 1.0, s, v)
    return (int(r * 255), int(g * 255), int(b * 255), a)


def colour(path, kind):
    parts = [p.lower() for p in parts_of(path)]
    h = hue_of(path)
    k = state_of(parts)
    if k:   # another state of the same control: far round the colour wheel
        h += 0.37 * k
    sat, val = {"screen": (0.5, 0.35), "picture": (0.45, 0.55), "panel": (0.35, 0.5),
                "button": (0.75, 0.8), "text": (0.0, 0.1), "icon": (0.65, 0.85),
                "sheet": (0.5, 0.75), "tex3d": (0.45, 0.7), "atlas": (0.3, 0.6),
                "font": (0, 0), "overlay": (0.0, 0.05), "glow": (0.4, 1.0),
                "bar": (0.7, 0.75)}.get(kind, (0.6, 0.7))
    if k == 1 and kind == "button":
        val = 0.95
    if kind != "text":
        # colour names in the file name: anniu_lan is the blue button, duihua_hong_bg red...
        for p in parts:
            c = re.sub(r"^(da|xiao|\d)", "", p)
            if c in COLOUR_HUES and (c != "lv" or parts[0].startswith("anniu")):
                h, sat = COLOUR_HUES[c], max(sat, 0.7)
            if c in ("hui", "black", "hei"):
                sat, val = 0.0, (0.45 if c == "hui" else 0.12)
    alpha = {"overlay": 160, "glow": 170, "text": 170}.get(kind, 255)
    return rgb(h, sat, val, alpha)


DIALOG = re.compile(r"dakuang|[a-z]_tankuang\d*_bg|guide_tankuang|jiesuo_bg|smcljqqd|max_bg"
                    r"|huode_bg|manji_bg|^gift_bg|beidi|shuru")


def digit_strip(path, n, scale):
    cw, ch = (24, 32) if not scale or scale >= 1 else (24 / scale, 32 / scale)
    cw, ch = min(cw, 80), min(ch, 106)
    glyphs = FONT_GLYPHS.get(path, {})
    chars = [glyphs.get(c, DEFAULT_GLYPHS.get(c, c)) for c in (chr(48 + i) for i in range(n))]
    return Spec("font", cw * n, ch, "none", (255, 255, 255, 255), "", chars)


def classify(path, uses, scale, font_counts):
    """-> Spec: what to draw for this path."""
    parts = [p.lower() for p in parts_of(path)]
    name = "_".join(parts)
    folder = path.split("/")[1] if path.count("/") >= 2 else path.split("/")[0]
    ext = os.path.splitext(path)[1].lower()
    word = word_of(path)
    last = re.sub(r"\d+$", "", parts[-1]) if parts else ""

    def spec(kind, w, h, shape="round", word="", fill=None):
        return Spec(kind, w, h, shape, fill or colour(path, kind), word)

    # digit fonts for XLabelAtlas: a strip of equal cells, character 48 + i in cell i
    if font_counts:
        return digit_strip(path, max(set(font_counts), key=font_counts.count), scale)
    if path in SPECS:
        kind, w, h, shape, word = SPECS[path]
        return spec(kind, w, h, shape, word)
    if path in SIZES:
        w, h = SIZES[path]
        if last == "btn":
            return spec("button", w, h, "round", word)
        kind = "screen" if (w, h) == (SCREEN_W, SCREEN_H) else (
            "picture" if ext == ".jpg" else "panel")
        return spec(kind, w, h, "rect" if ext == ".jpg" or kind == "screen" else "round")
    # 3D textures: jPCT wants power-of-two sizes
    if "tex3d" in uses or "car texture" in uses or "scene texture" in uses \
            or folder in ("3d", "car_effect") or path.startswith(("item/", "scene/")):
        if path.startswith("img/game_ui/"):
            return spec("atlas", 512, 512, "rect")
        big = "car texture" in uses or "scene texture" in uses or any(
            p in parts for p in ("skybox", "cheku", "ground", "font3d", "rank"))
        n = 256 if big else 64
        shape = "rect" if ext == ".jpg" or big else "disc"
        return spec("tex3d", n, n, shape, "FINISH" if "font3d" in parts else "")
    # images named in table columns (the role and car tables)
    cols = {u[7:] for u in uses if u.startswith("column ")}
    if cols & {"namePic", "carName", "first_name"}:
        return spec("text", max(40, len(word) * 14 + 20), 30, "round", word)
    if cols & {"headImg", "smallHeadImg"}:
        n = 80 if "headImg" in cols else 56
        return spec("icon", n, n, "round", word)
    if cols & {"rolePic", "carTeamPic", "first_img"}:
        return spec("picture", 180, 260, "round", word)
    if cols & {"car_pic_index", "beyondPic"}:
        return spec("picture", 240, 120, "round", word)
    if "stage card" in uses:   # Select3DUICell: one card per stage, 190 px apart
        return spec("picture", 170, 230, "round", word)
    if "sheet" in uses and "button" not in uses and last != "btn":
        return spec("sheet", 256, 256, "rect")
    if ext == ".jpg":   # full-screen pictures
        s = scale if scale and 0.2 < scale < 5 else 1.0
        return spec("screen", SCREEN_W / s, SCREEN_H / s, "rect")
    # unused digit strips (named like the fonts)
    if ("shuzi" in parts or "number" in parts or name.startswith("comm_1")) and last != "bg":
        return digit_strip(path, 14 if name.startswith("comm_1") else 11, scale)
    # buttons
    if last == "btn" or "button" in uses or parts[0].startswith("anniu"):
        if parts[0].startswith("anniu"):
            big = any(p.startswith("da") for p in parts)
            small = "xiao" in parts
            return spec("button", 190 if big else 110 if small else 150,
                        70 if big else 44 if small else 56, "round")
        if "x" in parts or any(p.startswith("guanbi") for p in parts):
            return spec("button", 48, 48, "disc", "X", rgb(0.0, 0.8, 0.85))
        if "jiantou" in parts:
            return spec("button", 56, 56, "arrow")
        if "jiahao" in parts:
            return spec("button", 40, 40, "disc", "+")
        if folder == "cover" or "shengyin" in parts:
            return spec("button", 60, 60, "disc", word)
        big = "kaishibisai" in parts
        return spec("button", max(110, len(word) * 13 + 30) + (40 if big else 0),
                    70 if big else 52, "round", word)
    # digit images (jidi_0 .. jidi_9, jidi_MAX)
    if re.fullmatch(r"jidi_(\d|max)", name):
        return spec("text", 22 if parts[1] != "max" else 56, 30, "round", word)
    # words
    if last in ("text", "txt", "title") or "text" in parts[1:] or "biaoti" in parts:
        big = last == "title" or "biaoti" in parts or "logo1" in parts
        return spec("text", max(40, len(word) * (18 if big else 14) + 20), 42 if big else 30,
                    "round", word)
    # shapes by what they show
    if any(p.startswith("jindu") for p in parts) or "load" in parts:
        return spec("bar", 300, 24 if last == "bg" else 18, "round")
    if any(p in ("heiying", "yingzi", "black", "bianyuan") or p.startswith(("hei", "diehei"))
           for p in parts):
        return spec("overlay", 160, 160, "ellipse" if "yingzi" in parts else "round")
    if any(p in ("guangxiao", "ziguang", "light") or p.startswith("guang") for p in parts):
        return spec("glow", 160, 160, "disc")
    if any(p.startswith(("xing", "star")) for p in parts):
        return spec("icon", 40, 40, "star")
    if any(p.startswith("jinbi") for p in parts) and last != "bg":
        return spec("icon", 56, 56, "disc", "coin", rgb(0.13, 0.85, 0.95))
    if any(p.startswith(("feidan", "hudun", "jisu", "jiasu")) for p in parts):
        return spec("icon", 72, 72, "disc", word)
    if any(re.fullmatch(r"tou\d+|touxiang", p) for p in parts):
        return spec("icon", 80, 80, "round", word)
    if any(re.fullmatch(r"(ren|role)\d*", p) for p in parts) or "mingxing" in parts:
        return spec("picture", 180, 260, "round", word)
    if any(re.fullmatch(r"(che|car|saiche)\d*", p) for p in parts):
        return spec("picture", 240, 120, "round", word)
    if "suo" in parts:
        return spec("icon", 40, 48, "round", "lock")
    if "jiantou" in parts:
        return spec("icon", 56, 56, "arrow")
    if DIALOG.search(name):
        return spec("panel", 520, 320, "round")
    if name.startswith("duihua_mingzi"):
        return spec("panel", 160, 40, "round")
    if name.startswith("duihua"):
        return spec("panel", 720, 140, "round")
    if last == "bg" or "beijing" in parts or "kuang" in name:
        return spec("panel", 260, 160, "round")
    if "teach" in parts:
        return spec("picture", 200, 120, "round", word)
    return spec("icon", max(64, len(word) * 12 + 16), 64, "round", word)


# --------------------------------------------------------------------------------------------
# Drawing (ImageMagick)
# --------------------------------------------------------------------------------------------

def css(c):
    return "rgba(%d,%d,%d,%.3f)" % (c[0], c[1], c[2], c[3] / 255.0)


def text_colour(fill, kind):
    if kind == "text":   # words on a dark see-through strip: bright, from the file's hue
        return "rgb(255,230,90)"
    lum = 0.299 * fill[0] + 0.587 * fill[1] + 0.114 * fill[2]
    return "rgb(20,20,20)" if lum > 150 else "rgb(255,255,255)"


def draw_args(spec):
    w, h = spec.w, spec.h
    fill = css(spec.fill)
    edge = css(tuple(max(0, int(c * 0.55)) for c in spec.fill[:3]) + (spec.fill[3],))
    args = ["-size", "%dx%d" % (w, h), "xc:none"]
    if spec.shape == "rect":
        args = ["-size", "%dx%d" % (w, h), "xc:" + fill]
    elif spec.shape == "round":
        r = max(2, min(w, h) // 6)
        sw = 3 if min(w, h) >= 40 else 1
        args += ["-fill", fill, "-stroke", edge, "-strokewidth", str(sw), "-draw",
                 "roundrectangle %d,%d %d,%d %d,%d" % (sw, sw, w - 1 - sw, h - 1 - sw, r, r)]
    elif spec.shape in ("disc", "ellipse"):
        args += ["-fill", fill, "-draw", "ellipse %d,%d %d,%d 0,360" % (
            w // 2, h // 2, w // 2 - 1, h // 2 - 1)]
    elif spec.shape == "star":
        cx, cy, ro, ri = w / 2.0, h / 2.0, min(w, h) / 2.0 - 1, min(w, h) / 4.5
        pts = []
        for i in range(10):
            r = ro if i % 2 == 0 else ri
            a = math.pi / 2 + i * math.pi / 5
            pts.append("%.1f,%.1f" % (cx + r * math.cos(a), cy - r * math.sin(a)))
        args += ["-fill", fill, "-draw", "polygon " + " ".join(pts)]
    elif spec.shape == "arrow":   # points right; the code mirrors it for the left one
        args += ["-fill", fill, "-stroke", edge, "-strokewidth", "2", "-draw",
                 "polygon 4,4 %d,%d 4,%d" % (w - 4, h // 2, h - 4)]
    if spec.word:
        n = max(len(spec.word), 1)
        size = min(h * 0.55, (w - 12) / (0.72 * n), 72)   # DejaVu Bold: about 0.7 em a letter
        args += ["-stroke", "none", "-fill", text_colour(spec.fill, spec.kind), "-font", FONT,
                 "-pointsize", "%.1f" % max(size, 6), "-gravity", "center",
                 "-annotate", "+0+0", spec.word]
    if spec.glyphs:
        n = len(spec.glyphs)
        cw = w / float(n)
        args += ["-font", FONT, "-pointsize", "%.1f" % (min(h * 0.85, cw * 1.25)),
                 "-gravity", "center", "-stroke", "rgb(40,40,40)",
                 "-strokewidth", "%.1f" % max(1.0, h / 24.0), "-fill", "white"]
        for i, g in enumerate(spec.glyphs):
            dx = int(round((i + 0.5) * cw - w / 2.0))
            args += ["-annotate", "%+d+0" % dx, g]
        # a second pass without the outline keeps the glyphs' insides clean
        args += ["-stroke", "none"]
        for i, g in enumerate(spec.glyphs):
            dx = int(round((i + 0.5) * cw - w / 2.0))
            args += ["-annotate", "%+d+0" % dx, g]
    return args


def make(path, spec):
    out = os.path.join(ASSETS, path)
    os.makedirs(os.path.dirname(out), exist_ok=True)
    args = [CONVERT] + draw_args(spec) + ["-strip", "-depth", "8"]
    if path.lower().endswith(".jpg"):
        args += ["-background", "black", "-flatten", "-quality", "40", out]
    else:
        args += ["-define", "png:compression-level=9", "-colors", "32", out]
    subprocess.run(args, check=True)


# --------------------------------------------------------------------------------------------

# run-time parts the code fills in, and the values it can take
def pattern_values(roles):
    return {
        # XGSArena: title of arena tier 0..4 (ArenaInfo.ARENA_NAME, vs_stageList_{0..4})
        "img/arena/jingjichang_title_{}.png": [str(i) for i in range(5)],
        # CarModelGame.setHeader(boss id): any driver's id
        "img/3d/game_touxiang{}.jpg": [str(i) for i in range(roles or 14)],
    }


def main():
    list_only = "--list" in sys.argv
    if not os.path.exists(CONVERT) and not list_only:
        sys.exit("needs ImageMagick: apt-get install -y imagemagick fonts-dejavu-core")
    java = load_java()
    paths, patterns, fonts, frames, odd = scan_java(java)
    unresolved = ["%s (%s)" % (s, w) for s, w in odd]
    roles = scan_tables(paths, unresolved)
    scan_scenes(paths, unresolved)
    scan_sheets(paths)
    values = pattern_values(roles)
    for pat, where in sorted(patterns.items()):
        if pat in values:
            for v in values[pat]:
                paths.setdefault(pat.replace("{}", v, 1), set()).add("pattern")
        else:
            unresolved.append("%s (%s, from %s)" % (pat, where[0][0], ", ".join(where[0][1])))
    scales = image_scales(java, paths)
    made = 0
    for path in sorted(paths):
        if not path.lower().endswith(IMAGE_EXT):
            continue
        if os.path.exists(os.path.join(ASSETS, path)):
            continue
        spec = classify(path, paths[path], scales.get(path), fonts.get(path))
        if list_only:
            print("%-60s %r" % (path, spec))
        else:
            make(path, spec)
        made += 1
    print("%d image paths found, %d %s; %d atlas frame names left to the .json atlases"
          % (len(paths), made, "to make" if list_only else "made", len(frames)))
    conflicts = {f: c for f, c in fonts.items() if len(set(c)) > 1}
    for f, c in sorted(conflicts.items()):
        print("font %s is used with different glyph counts %s" % (f, sorted(set(c))))
    if unresolved:
        print("could not resolve:")
        for u in unresolved:
            print("  " + u)


if __name__ == "__main__":
    main()
