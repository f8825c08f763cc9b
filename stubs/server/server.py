#!/usr/bin/env python3
"""Stand-in for the app's own server, which can't be had here.

Each hidden value in the app names its own resource on this server: the app asks for
server + value (+ a suffix), and this server matches the longest value it knows at the start
of the path, then answers from data.json beside it, filtered by the request's form fields and
paged by its offset. Also answers the reachability probe that runs through it as a proxy.
Run: python3 stubs/server/server.py --port N
"""
import argparse, json, os, urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json'), encoding='utf-8'))
ROUTES = sorted(DATA['routes'].items(), key=lambda kv: -len(kv[0]))


def answer(key, rows):
    return {'status': 'true', 'data': {key: rows}} if rows else {'status': 'false', 'data': {}}


def settings(form, rest):
    return answer('settings', [DATA['settings']])


# (route, suffix) -> handler(form fields, rest of the path) giving the JSON answer
HANDLERS = {
    ('baseU', 'getSettings'): settings,
}


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def send(self, code, body, ctype='application/json; charset=utf-8'):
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
        for value, name in ROUTES:
            if path.startswith(value):
                rest = path[len(value):]
                for (route, suffix), handler in HANDLERS.items():
                    if route == name and rest.startswith(suffix):
                        body = json.dumps(handler(form, rest[len(suffix):]), ensure_ascii=False)
                        return self.send(200, body.encode('utf-8'))
        self.send(404, b'{"status":"false"}')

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
