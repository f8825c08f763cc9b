#!/usr/bin/env python3
"""Stand-in for the app's own server, which can't be had here.

Each hidden value in the app names its own resource on this server: the app asks for
server + value (+ a suffix), and this server matches the longest value it knows at the start
of the path, then answers from data.json beside it, filtered by the request's form fields and
paged by its offset. It makes the PDF and PNG files its lists name, serves the privacy page,
and answers the reachability probe that is sent through it as a proxy.
Run: python3 stubs/server/server.py --port N
"""
import argparse, json, os, struct, urllib.parse, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json'), encoding='utf-8'))
ROUTES = sorted(DATA['routes'].items(), key=lambda kv: -len(kv[0]))
JSON = 'application/json; charset=utf-8'


def answer(key, rows):
    """The app's answer shape; an empty list means there is nothing (more)."""
    body = {'status': 'true', 'data': {key: rows}} if rows else {'status': 'false', 'data': {}}
    return 200, json.dumps(body, ensure_ascii=False).encode('utf-8'), JSON


def page(rows, form, size):
    offset = int(form.get('offset') or 0)
    return rows[offset:offset + size]


def pick(rows, *fields):
    return [{f: r[f] for f in fields} for r in rows]


def options(rows, names, key='opts'):
    """Spreads each row's option list over the field names the caller reads."""
    return [dict({k: v for k, v in r.items() if k != key}, **dict(zip(names, r[key]))) for r in rows]


def pdf(title):
    """A small valid one-page PDF that names its file."""
    text = title.replace('\\', '').replace('(', '').replace(')', '')
    stream = 'BT /F1 18 Tf 40 760 Td (%s) Tj ET' % text
    objs = ['<< /Type /Catalog /Pages 2 0 R >>', '<< /Type /Pages /Kids [3 0 R] /Count 1 >>',
            '<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R '
            '/Resources << /Font << /F1 5 0 R >> >> >>',
            '<< /Length %d >>\nstream\n%s\nendstream' % (len(stream), stream),
            '<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>']
    out, offsets = '%PDF-1.4\n', []
    for i, o in enumerate(objs):
        offsets.append(len(out))
        out += '%d 0 obj\n%s\nendobj\n' % (i + 1, o)
    xref = len(out)
    out += 'xref\n0 %d\n0000000000 65535 f \n' % (len(objs) + 1)
    out += ''.join('%010d 00000 n \n' % o for o in offsets)
    out += 'trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n' % (len(objs) + 1, xref)
    return out.encode('latin-1')


def png(name, w=160, h=90):
    """A solid PNG whose colour follows from its name."""
    c = zlib.crc32(name.encode())
    rgb = bytes([((c >> 16) & 0x7f) + 64, ((c >> 8) & 0x7f) + 64, (c & 0x7f) + 64])
    raw = b''.join(b'\0' + rgb * w for _ in range(h))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    return b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) + \
        chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')


def file_answer(name, served=True):
    if not served or not name:
        return 404, b'not found', 'text/plain'
    return 200, pdf(name), 'application/pdf'


NOTE_ROUTES = {'getCurrentAffair': 'currentaff', 'getGkNotes': 'gknotes', 'getImpNotes': 'impnotes'}


def base_u(form, rest, arg, host):
    """The general base: settings, notes lists, selected notes and the smaller lists."""
    if rest == 'getSettings':
        return answer('settings', [DATA['settings']])
    if rest in NOTE_ROUTES or rest == 'getPreviousQue':
        section = NOTE_ROUTES.get(rest) or ('prevque' if form.get('type') == 'que' else 'pdfsec')
        rows = [n for n in DATA['notes'] if n['section'] == section and n['cat'] == form.get('category')]
        return answer('notes', pick(page(rows, form, 10), 'id', 'title', 'cat', 'Timestamp'))
    if rest == 'getSelectedPrevQue':
        rows = [n for n in DATA['notes'] if n['id'] == form.get('noteid') and 'file' in n]
        return answer('notes', [{'title': n['title'], 'desc': n['file']} for n in rows])
    if rest == 'getSelectedNote':
        rows = [n for n in DATA['notes'] + DATA['selected'] if n['id'] == form.get('noteid')]
        return answer('note', pick(rows[:1], 'title', 'desc'))
    if rest == 'getWhoIsWho':
        return answer('who', DATA['who'])
    if rest == 'getOneLiner':
        return answer('oneliner', DATA['oneliner'])
    if rest == 'getCAAdda':
        return answer('cadda', DATA['cadda'])
    return 404, b'{"status":"false"}', JSON


def daily(form, rest, arg, host):
    """Daily questions and notes for a date and language; GK category questions by cat."""
    if rest == 'getGKQue':
        rows = options([q for q in DATA['gkQue'] if q['cat'] == form.get('cat')], ['opa', 'opb', 'opc', 'opd', 'ope'])
        return answer('que', pick(page(rows, form, 10), 'id', 'que', 'opa', 'opb', 'opc', 'opd', 'ope', 'ans', 'desc'))
    date, lang = form.get('date', ''), form.get('lang', '0')
    start = zlib.crc32(date.encode())
    if rest == 'getCAQueDate':
        pool = options([q for q in DATA['dailyQue'] if q['lang'] == lang], ['opa', 'opb', 'opc', 'opd', 'ope'])
        rows = [dict(pool[(start + i) % len(pool)], date=date) for i in range(5)] if date else []
        return answer('que', rows)
    if rest == 'getCANotes':
        pool = [n for n in DATA['dailyNotes'] if n['lang'] == lang]
        rows = [dict(pool[(start + i) % len(pool)], date=date) for i in range(3)] if date else []
        return answer('notes', [{'id': n['id'], 'title': n['title'], 'desc': n['desc'], 'lang': n['lang'],
                                 'url': host + 'img/' + n['img'], 'burl': host + 'img/' + n['img'],
                                 'date': n['date']} for n in rows])
    return 404, b'{"status":"false"}', JSON


def exam_que(form, rest, arg, host):
    rows = [q for q in DATA['examQue'] if q['eid'] == form.get('eid')]
    return answer('que', options(rows, ['qA', 'qB', 'qC', 'qD', 'qE']))


def exam_list(form, rest, arg, host):
    rows = [t for t in DATA['tests'] if t['cat'] == form.get('cat') and t['table'] == form.get('table')
            and t['flag'] == form.get('flag')]
    return answer('test', pick(page(rows, form, 20), 'testID', 'testTitle', 'testCat'))


def live_que(form, rest, arg, host):
    rows = options(options([q for q in DATA['liveQue'] if q['eid'] == form.get('eid')],
                           ['qOpAEng', 'qOpBEng', 'qOpCEng', 'qOpDEng', 'qOpEEng'], 'eng'),
                   ['qOpAHin', 'qOpBHin', 'qOpCHin', 'qOpDHin', 'qOpEHin'], 'hin')
    return answer('que', [{k: v for k, v in q.items() if k != 'eid'} for q in rows])


def crack_exam(form, rest, arg, host):
    rows = [q for q in DATA['crackExam'] if q['subId'] == form.get('subId') and q['secId'] == form.get('secId')]
    return answer('exam', options(rows, ['OpA', 'OpB', 'OpC', 'OpD', 'OpE']))


def gk(form, rest, arg, host):
    return answer('gk', [dict(g, gImg=host + 'img/' + g['gImg']) for g in page(DATA['gk'], form, 20)])


def ca_prac_detail(form, rest, arg, host):
    return answer('currentaffair', [q for q in DATA['caPracQue'] if q['uId'] == form.get('uid')])


def articles(form, rest, kind, host):
    return answer('currentaffair', pick([a for a in DATA['articles'] if a['kind'] == kind], 'aId', 'aTitle', 'aPdf'))


def article_file(form, rest, arg, host):
    kind, base = arg.split(':')
    rows = [a for a in DATA['articles'] if a['kind'] == kind and a['aPdf'].split('/')[-1] == rest]
    return file_answer(rest, bool(rows) and int(base) in rows[0]['bases'])


def chapters(form, rest, arg, host):
    return answer('chap', pick([c for c in DATA['chapters'] if c['sid'] == form.get('sid')], 'cId', 'cName', 'cLink', 'cDesc'))


def chapter_file(form, rest, base, host):
    """The main bases take cId/cLink, the fallback bases cLink alone."""
    rows = [c for c in DATA['chapters'] if rest in (c['cId'] + '/' + c['cLink'], c['cLink'])]
    return file_answer(rest, bool(rows) and int(base) in rows[0]['bases'])


def notes_file(form, rest, arg, host):
    return file_answer(rest, any(n.get('file') == rest for n in DATA['notes']))


def gk_images(form, rest, arg, host):
    return answer('images', [{'url': host + 'img/' + i} for i in DATA['images']] if rest == 'getGKImages' else [])


# route name in data.json -> handler(form fields, rest of the path, route argument, this server's address)
HANDLERS = {
    'baseU': base_u, 'daily': daily, 'examQue': exam_que, 'examList': exam_list, 'liveQue': live_que,
    'crackExam': crack_exam, 'gk': gk, 'caPracDetail': ca_prac_detail, 'articles': articles,
    'articleFile': article_file, 'chapters': chapters, 'chapterFile': chapter_file, 'baseD': notes_file,
    'baseI': gk_images,
    'trueFalse': lambda form, rest, arg, host: answer('exam', DATA['trueFalse']),
    'caPracCat': lambda form, rest, arg, host: answer('currentaffair', DATA['caPracCat']),
    'privacy': lambda form, rest, arg, host: (200, DATA['privacy'].encode('utf-8'), 'text/html; charset=utf-8'),
}


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def send(self, code, body, ctype):
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        if self.command != 'HEAD':
            self.wfile.write(body)

    def route(self, form):
        if self.path.startswith('http://'):  # asked as a proxy: the reachability probe
            return self.send(200, b'<html><body>ok</body></html>', 'text/html; charset=utf-8')
        path = urllib.parse.unquote(urllib.parse.urlsplit(self.path).path.lstrip('/'))
        host = 'http://%s/' % self.headers.get('Host')
        if path.startswith('img/'):
            return self.send(200, png(path[4:]), 'image/png')
        for value, name in ROUTES:
            if path.startswith(value):
                handler, _, arg = name.partition(':')
                return self.send(*HANDLERS[handler](form, path[len(value):], arg, host))
        self.send(404, b'{"status":"false"}', JSON)

    def do_GET(self):
        self.route(dict(urllib.parse.parse_qsl(urllib.parse.urlsplit(self.path).query)))

    do_HEAD = do_GET

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0)).decode('utf-8')
        self.route(dict(urllib.parse.parse_qsl(body)))

    def log_message(self, *args):
        pass


if __name__ == '__main__':
    ap = argparse.ArgumentParser()
    ap.add_argument('--port', type=int, default=8080)
    ap.add_argument('--settings', nargs=2, metavar=('MIN', 'CUR'), help='override the versions in data.json')
    args = ap.parse_args()
    if args.settings:
        DATA['settings'] = {'minVersion': args.settings[0], 'curVersion': args.settings[1]}
    server = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    print('stand-in server ready on port %d' % server.server_address[1], flush=True)
    server.serve_forever()
