#!/usr/bin/env python3
"""Compiles the tree to a fixpoint (files with errors left out, again until the rest compiles), then writes the
left-out first-commit files into pom.xml's compiler excludes and README's list, each with its first javac error.
Run from the project root after `mvn -q generate-sources` (R and the AARs' classes in target/)."""
import glob, os, re, subprocess, sys, tempfile

cps = {}
for scope in ('compile', 'provided'):
    out = f'target/cp-{scope}.txt'
    if not os.path.exists(out):
        subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', f'-Dmdep.outputFile={out}', f'-Dmdep.includeScope={scope}'], check=True)
    cps[scope] = open(out).read().strip().split(':')
cp = ['target/classes'] + [c for c in cps['compile'] + cps['provided'] if not c.endswith('.aar')]
files = set(glob.glob('src/main/java/**/*.java', recursive=True) + glob.glob('stubs/**/*.java', recursive=True)
            + glob.glob('target/generated-sources/r/**/*.java', recursive=True))
tmp = tempfile.mkdtemp(prefix='staged-')
os.makedirs(tmp + '/empty')
reason = {}
while True:
    open(tmp + '/files', 'w').write('\n'.join(sorted(files)))
    r = subprocess.run(['javac', '-d', tmp, '-cp', ':'.join(cp), '-proc:none', '-Xmaxerrs', '100000', '-nowarn', '-encoding', 'UTF-8',
                        '-sourcepath', tmp + '/empty', '@' + tmp + '/files'], capture_output=True, text=True)
    bad = {}
    for m in re.finditer(r'^(\S+\.java):\d+: error: (.*)\n(?:.*\n){0,2}?\s*symbol:\s+(.*)', r.stderr, re.M):
        bad.setdefault(m.group(1), f'{m.group(2)}: {m.group(3)}')
    for m in re.finditer(r'^(\S+\.java):\d+: error: (.*)', r.stderr, re.M):
        bad.setdefault(m.group(1), m.group(2))
    bad = {f: why for f, why in bad.items() if f in files}
    if not bad:
        if r.returncode:
            sys.exit(r.stderr[-3000:])
        break
    files -= set(bad)
    for f, why in bad.items():
        reason[f] = why
out = sorted(f for f in reason if not f.startswith('target/'))
pom = open('pom.xml').read()
rel = lambda f: f[len('stubs/'):] if f.startswith('stubs/') else f.split('/', 3)[3]
ex = ''.join(f'            <exclude>{rel(f).replace("$", "?")}</exclude>\n' for f in out)
pom = re.sub(r'(<excludes>\n)(?:\s*<exclude>[^<]*</exclude>\n)*(\s*<!--EXCLUDES-->)', lambda m: m.group(1) + ex + m.group(2), pom, count=1)
open('pom.xml', 'w').write(pom)
readme = open('README.md').read() if os.path.exists('README.md') else ''
head, sep, tail = readme.partition('<!--OUT-->')
if sep:
    tail = tail.partition('<!--/OUT-->')[2]
    lst = ''.join(f'- `{rel(f)}`: {reason[f].replace("`", "")}\n' for f in out)
    open('README.md', 'w').write(f'{head}<!--OUT-->\n{lst}<!--/OUT-->{tail}')
print(f'{len(files)} files compile, {len(out)} source files left out')
