#!/usr/bin/env python3
"""Finds which first-commit sources don't compile yet and rewrites left-out.txt with them.

Runs the build (scripts/prepare.sh sources, then mvn compile) again and again, each time adding to the list
every file that the compilers report an error in, until the build passes. Each line keeps the first error
as the reason. Lines of the list whose reason doesn't start with "error:" (copies, and reasons written by
hand) stay as they are; the files listed with an error are tried again from the start.
"""
import os
import re
import shutil
import subprocess
import sys

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
LIST = os.path.join(ROOT, 'left-out.txt')
ERR = re.compile(r'^\[ERROR\] (/\S+?\.(?:java|kt)):\[(\d+),\d+\] (.*)$')


def read_list():
    kept, header = {}, []
    for line in open(LIST, encoding='utf-8'):
        s = line.rstrip('\n')
        if not s.strip() or s.startswith('#'):
            header.append(s)
            continue
        path, _, reason = s.partition(' ')
        if not reason.startswith('error:'):
            kept[path] = reason
    return header, kept


def write_list(header, entries):
    with open(LIST, 'w', encoding='utf-8') as f:
        f.write('\n'.join(header) + '\n' if header else '')
        for p in sorted(entries):
            f.write(f'{p} {entries[p]}\n')


def main():
    header, kept = read_list()
    errors = {}
    src = os.path.join(ROOT, 'target', 'src') + '/'
    while True:
        write_list(header, {**kept, **errors})
        subprocess.run(['python3', os.path.join(ROOT, 'scripts', 'prepare.py'), 'sources'], check=True)
        shutil.rmtree(os.path.join(ROOT, 'target', 'classes'), ignore_errors=True)
        r = subprocess.run(['mvn', '-q', '-B', '-o', 'compile'], cwd=ROOT, capture_output=True, text=True)
        found = {}
        lines = r.stdout.splitlines()
        for i, line in enumerate(lines):
            m = ERR.match(line)
            if not m or not m.group(1).startswith(src):
                continue
            rel = m.group(1)[len(src):]
            for base in ['src/main/java', 'stubs/android']:
                if os.path.exists(os.path.join(ROOT, base, rel)):
                    path = f'{base}/{rel}'
                    break
            else:
                continue
            detail = re.sub(r'^\[ERROR\]\s*', '', lines[i + 1]).strip() if i + 1 < len(lines) and 'symbol:' in lines[i + 1] else ''
            found.setdefault(path, f'error: {(m.group(3) + " " + detail).strip()[:150]} (line {m.group(2)})')
        if r.returncode == 0:
            break
        if not found:
            sys.stdout.write(r.stdout[-3000:])
            sys.exit('build failed with no file to leave out')
        bad = [p for p in found if p.startswith('stubs/')]
        if bad:
            sys.exit('stubs fail to compile: ' + ', '.join(bad))
        print(f'{len(found)} more files left out', flush=True)
        errors.update(found)
    print(f'left out: {len(kept) + len(errors)} files')


if __name__ == '__main__':
    main()
