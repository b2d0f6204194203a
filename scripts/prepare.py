#!/usr/bin/env python3
"""Build steps that Maven can't do before it compiles; scripts/prepare.sh calls them in order.

fetch-pom  prints a POM naming each library of scripts/android-libs.txt with no transitive dependencies
unpack     jetifies, unpacks and merges the libraries, runs aapt, writes Robolectric's test config
sources    copies src/main/java, stubs/ and the generated R into target/src, less left-out.txt's files
           (--all: every file, for scripts/errors.sh)
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def libs():
    out = []
    for line in open(os.path.join(ROOT, 'scripts', 'android-libs.txt')):
        line = line.strip()
        if line and not line.startswith('#'):
            parts = line.split()
            g, a, v, p = parts[0].split(':')
            out.append((g, a, v, p, 'jetify' in parts[1:]))
    return out


def fetch_pom():
    deps = ''.join(
        f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
        f'<type>{p}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
        f'</exclusion></exclusions></dependency>\n' for g, a, v, p, _ in libs())
    print('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
          '<groupId>com.sld</groupId><artifactId>fetch</artifactId><version>1.0</version>'
          f'<dependencies>\n{deps}</dependencies></project>')


def lib_file(g, a, v, p):
    return os.path.join(T, 'fetch', 'libs', f'{a}-{v}.{p}')


def unpack():
    entries = libs()
    jet = os.path.join(T, 'fetch', 'jetified')
    todo = []
    for g, a, v, p, j in entries:
        out = os.path.join(jet, f'{a}-{v}.{p}')
        if j and not os.path.exists(out):
            todo += [lib_file(g, a, v, p), out]
    if todo:
        os.makedirs(jet, exist_ok=True)
        cp = open(os.path.join(T, 'fetch', 'jetifier.cp')).read().strip()
        subprocess.run(['java', '-cp', cp, os.path.join(ROOT, 'scripts', 'Jetify.java')] + todo, check=True)
    aar_root = os.path.join(T, 'aar')
    shutil.rmtree(aar_root, ignore_errors=True)
    jars, res_dirs, asset_dirs, packages = [], [], [], ['com.miretor.wingdriver']
    for g, a, v, p, j in entries:
        f = os.path.join(jet, f'{a}-{v}.{p}') if j else lib_file(g, a, v, p)
        if p == 'jar':
            jars.append(f)
            continue
        d = os.path.join(aar_root, f'{g}.{a}')
        with zipfile.ZipFile(f) as z:
            z.extractall(d)
        jars += [x for x in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar'))
                 if os.path.exists(x)]
        res = os.path.join(d, 'res')
        if os.path.isdir(res) and os.listdir(res):
            for x in glob.glob(os.path.join(res, 'values*', '*.xml')):
                s = open(x, encoding='utf-8').read()
                s2 = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
                if s2 != s:
                    open(x, 'w', encoding='utf-8').write(s2)
            res_dirs.append(res)
        # The library's assets are merged into the app's, as the Android build merges them.
        if os.path.isdir(os.path.join(d, 'assets')) and os.listdir(os.path.join(d, 'assets')):
            asset_dirs.append(os.path.join(d, 'assets'))
        m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
        if m and m.group(1) not in packages:
            packages.append(m.group(1))
    merged = os.path.join(T, 'android-libs.jar')
    seen = set()
    with zipfile.ZipFile(merged + '.tmp', 'w', zipfile.ZIP_DEFLATED) as out:
        for jf in jars:
            with zipfile.ZipFile(jf) as z:
                for info in z.infolist():
                    n = info.filename
                    if n in seen or n.endswith('/') or re.match(r'META-INF/.*\.(SF|RSA|DSA|MF)$', n):
                        continue
                    seen.add(n)
                    out.writestr(info, z.read(n))
    os.replace(merged + '.tmp', merged)
    gen = os.path.join(T, 'generated-r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    apk = os.path.join(T, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest,
           '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for r in res_dirs:
        cmd += ['-S', r]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    for a in ([assets] if os.path.isdir(assets) else []) + asset_dirs:
        cmd += ['-A', a]
    cmd += ['-I', FRAMEWORK, '-J', gen, '-F', apk, '--extra-packages', ':'.join(packages)]
    subprocess.run(cmd, check=True)
    cfg = os.path.join(T, 'test-config', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n'
                'android_custom_package=com.sld.driver\n')


def left_out(everything=False):
    """The listed paths; with everything, only those listed for a reason other than a compile error."""
    out = set()
    for line in open(os.path.join(ROOT, 'left-out.txt'), encoding='utf-8'):
        line = line.strip()
        if line and not line.startswith('#') and not (everything and line.split(' ', 1)[1:2] and line.split(' ', 1)[1].startswith('error:')):
            out.add(line.split()[0])
    return out


def sources(everything=False):
    skip = left_out(everything)
    dst = os.path.join(T, 'src')
    shutil.rmtree(dst, ignore_errors=True)
    for base in ['src/main/java', 'stubs/android', 'target/generated-r']:
        top = os.path.join(ROOT, base)
        for d, _, files in os.walk(top):
            for n in files:
                src = os.path.join(d, n)
                rel = os.path.relpath(src, ROOT)
                if rel in skip or not n.endswith(('.java', '.kt')):
                    continue
                to = os.path.join(dst, os.path.relpath(src, top))
                os.makedirs(os.path.dirname(to), exist_ok=True)
                shutil.copy2(src, to)


if __name__ == '__main__':
    if sys.argv[1] == 'sources':
        sources('--all' in sys.argv)
    else:
        {'fetch-pom': fetch_pom, 'unpack': unpack}[sys.argv[1]]()
