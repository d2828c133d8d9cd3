"""Stand-in for the app's server, which can't be had here. On 127.0.0.1 it serves the REST calls
that the app makes (port 8765: login, user and moment reports) and a small XMPP server that Smack
4.1 logs in to (port 5222: SASL PLAIN, bind, session, presence, an empty roster, empty results for other iq). A run
reads what it got with GET /state, changes a user's IM password with POST /admin/im_password and
drops every IM connection with POST /admin/drop."""
import base64, json, socket, socketserver, threading, uuid
import xml.etree.ElementTree as ET
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

DOMAIN = "norrovel"
SASL = "urn:ietf:params:xml:ns:xmpp-sasl"
BIND = "urn:ietf:params:xml:ns:xmpp-bind"
USERS = {name: {"password": name + "-pw", "im_password": name + "-im"} for name in ("alice", "bob", "carol")}
STATE = {"logins": [], "reports": [], "presences": []}
SESSIONS, CONNECTIONS, LOCK = {}, set(), threading.RLock()


class Rest(BaseHTTPRequestHandler):
    def answer(self, body):
        data = json.dumps(body).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        with LOCK:
            self.answer(STATE)

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode()
        form = {key: values[0] for key, values in parse_qs(body).items()}
        user = USERS.get(form.get("user_name"))
        with LOCK:
            if self.path == "/login":
                STATE["logins"].append(form)
                if user and user["password"] == form.get("password"):
                    return self.answer({"code": 0, "im_user": form["user_name"], "im_password": user["im_password"]})
                return self.answer({"code": 1, "message": "wrong user name or password"})
            if self.path in ("/user/report", "/moments/report"):
                STATE["reports"].append(dict(form, path=self.path))
            elif self.path == "/admin/im_password":
                user["im_password"] = form["password"]
            elif self.path == "/admin/drop":
                for connection in CONNECTIONS:
                    connection.request.shutdown(socket.SHUT_RDWR)
            else:
                return self.send_error(404)
            self.answer({"code": 0})


class Xmpp(socketserver.BaseRequestHandler):
    def send(self, text):
        self.request.sendall(text.encode())

    def handle(self):
        self.user = self.jid = None
        with LOCK:
            CONNECTIONS.add(self)
        try:
            parser, depth = ET.XMLPullParser(("start", "end")), 0
            while True:
                data = self.request.recv(4096)
                if not data:
                    return
                parser.feed(data)
                for event, element in parser.read_events():
                    depth += 1 if event == "start" else -1
                    if event == "start" and depth == 1:
                        self.open_stream()
                    elif event == "end" and depth == 0:
                        return self.send("</stream:stream>")
                    elif event == "end" and depth == 1 and self.stanza(element):
                        parser, depth = ET.XMLPullParser(("start", "end")), 0
        except OSError:
            pass
        finally:
            with LOCK:
                CONNECTIONS.discard(self)
                if SESSIONS.get(self.jid) is self:
                    del SESSIONS[self.jid]

    def open_stream(self):
        features = ("<bind xmlns='%s'/><session xmlns='urn:ietf:params:xml:ns:xmpp-session'/>" % BIND if self.user
                    else "<mechanisms xmlns='%s'><mechanism>PLAIN</mechanism></mechanisms>" % SASL)
        self.send("<?xml version='1.0'?><stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/"
                  "streams' id='%s' from='%s' version='1.0'><stream:features>%s</stream:features>"
                  % (uuid.uuid4().hex, DOMAIN, features))

    def stanza(self, element):
        """Answers one top-level element; True when the stream restarts."""
        if element.tag == "{%s}auth" % SASL:
            name, password = base64.b64decode(element.text or "").decode().split("\0")[-2:]
            with LOCK:
                if USERS.get(name, {}).get("im_password") == password:
                    self.user = name
                    self.send("<success xmlns='%s'/>" % SASL)
                    return True
            self.send("<failure xmlns='%s'><not-authorized/></failure>" % SASL)
        elif element.tag == "{jabber:client}iq" and element.get("type") in ("get", "set"):
            bind, child = element.find("{%s}bind" % BIND), ""
            if bind is not None:
                self.jid = "%s@%s/%s" % (self.user, DOMAIN, bind.findtext("{%s}resource" % BIND) or uuid.uuid4().hex)
                with LOCK:
                    older, SESSIONS[self.jid] = SESSIONS.get(self.jid), self
                if older:
                    older.send("<stream:error><conflict xmlns='urn:ietf:params:xml:ns:xmpp-streams'/></stream:error>"
                               "</stream:stream>")
                    older.request.shutdown(socket.SHUT_RDWR)
                child = "<bind xmlns='%s'><jid>%s</jid></bind>" % (BIND, self.jid)
            elif element.find("{jabber:iq:roster}query") is not None:
                child = "<query xmlns='jabber:iq:roster'/>"
            self.send("<iq type='result' id='%s'>%s</iq>" % (element.get("id"), child))
        elif element.tag == "{jabber:client}presence":
            with LOCK:
                STATE["presences"].append({"jid": self.jid, "type": element.get("type", "available")})
        return False


if __name__ == "__main__":
    socketserver.ThreadingTCPServer.allow_reuse_address = socketserver.ThreadingTCPServer.daemon_threads = True
    xmpp = socketserver.ThreadingTCPServer(("127.0.0.1", 5222), Xmpp)
    threading.Thread(target=xmpp.serve_forever, daemon=True).start()
    ThreadingHTTPServer(("127.0.0.1", 8765), Rest).serve_forever()
