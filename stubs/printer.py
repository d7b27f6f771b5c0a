# Stand-in for a serial receipt printer (a device stand-in, not part of the library). It serves a
# pseudo-terminal at the given path, answers the printer's commands and prints the receipt text.
import argparse, os, pty, sys, termios, tty

parser = argparse.ArgumentParser()
parser.add_argument("port")
parser.add_argument("--baud", type=int, default=38400)
parser.add_argument("--version", default="FW 1.0")
parser.add_argument("--status", type=lambda s: int(s, 16), default=0)
args = parser.parse_args()

master, slave = pty.openpty()
tty.setraw(slave)
if os.path.lexists(args.port):
    os.remove(args.port)
os.symlink(os.ttyname(slave), args.port)
commands = {b"\x1dIA": lambda: os.write(master, args.version.encode()),
            b"\x1dr\x01": lambda: os.write(master, bytes([args.status])),
            b"\x1bi": lambda: out(b"--- cut ---\n")}


def out(data):
    sys.stdout.buffer.write(data)
    sys.stdout.flush()


out(b"ready\n")
pending = b""
while True:
    data = os.read(master, 4096)
    if termios.tcgetattr(slave)[5] != getattr(termios, "B%d" % args.baud):
        print("line speed is not %d baud: %d bytes ignored" % (args.baud, len(data)), file=sys.stderr, flush=True)
        continue
    pending += data
    while pending:
        command = next((c for c in commands if pending.startswith(c)), None)
        if command:
            commands[command]()
            pending = pending[len(command):]
        elif any(c.startswith(pending) for c in commands):
            break
        else:
            out(pending[:1])
            pending = pending[1:]
