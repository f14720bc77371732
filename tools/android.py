#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): what the Android Gradle plugin would do, with Debian's aapt.

1. Extracts the classes (classes.jar, libs/*.jar, META-INF/*.kotlin_module) of each AAR that Maven copied to
   target/aar (main) and target/aar-test (tests) into target/classes and target/test-classes.
2. Copies each AAR's res/ to target/aar-res, fixed for aapt v1.
3. Turns the committed R.java into a public.xml, so that aapt keeps its ids for names that have a resource.
4. Builds a tiny 'android' package holding the framework names newer than framework-res.apk (API 29).
5. Runs aapt: R of the app and of every AAR package into target/generated-sources/r, resources into
   target/resources.ap_ (assets packed in).
6. Links the Kotlin files of src/main/java that pom.xml doesn't list as not compiling yet into target/kotlin-src
   (kotlinc takes no excludes).

usage: android.py <project dir> <build dir> <android-all jar>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PROJECT = os.path.abspath(sys.argv[1])
TARGET = os.path.abspath(sys.argv[2])
ANDROID_ALL = sys.argv[3]
MAIN = os.path.join(PROJECT, 'src', 'main')
GEN_R = os.path.join(TARGET, 'generated-sources', 'r')
AAR_RES = os.path.join(TARGET, 'aar-res')
APP_PACKAGE = 'com.ellavio.mpos.adyen'


def extract_classes(aar_dir, out_dir):
    """Unzips each AAR's jars into out_dir; returns [(aar name, manifest package, has R)]."""
    found = []
    if not os.path.isdir(aar_dir):
        return found
    os.makedirs(out_dir, exist_ok=True)
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith('.aar'):
            continue
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            for entry in aar.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    unzip_jar(aar.read(entry), out_dir)
            manifest = aar.read('AndroidManifest.xml').decode('utf-8')
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            r_txt = aar.read('R.txt').decode('utf-8') if 'R.txt' in aar.namelist() else ''
            res = [e for e in aar.namelist() if e.startswith('res/') and not e.endswith('/')]
            macros = {}
            for entry in res:
                if entry.split('/')[1].startswith('values') and entry.endswith('.xml'):
                    macros.update(MACRO.findall(aar.read(entry).decode('utf-8')))
            if res:
                base = os.path.join(AAR_RES, name[:-4])
                for entry in res:
                    path = os.path.join(base, entry)
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    with open(path, 'wb') as f:
                        f.write(fix_resource(entry, aar.read(entry), macros))
            found.append((name[:-4], package, bool(r_txt.strip()), bool(res)))
    return found


def unzip_jar(data, out_dir):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.namelist():
            if entry.endswith('/') or (entry.startswith('META-INF/') and not entry.endswith('.kotlin_module')):
                continue
            path = os.path.join(out_dir, entry)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as f:
                f.write(jar.read(entry))


MACRO = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')


def fix_resource(entry, data, macros):
    """The changes that aapt v1 needs in resources published for aapt2."""
    if not entry.endswith('.xml'):
        return data
    text = data.decode('utf-8')
    if entry.split('/')[1].startswith('values'):
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
        text = MACRO.sub('', text)
        text = re.sub(r'<declare-styleable name="[^"]+">.*?</declare-styleable>', fix_styleable, text, flags=re.S)
    else:
        text = text.replace('="@id/', '="@+id/')
    for _ in range(5):
        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
    return text.encode('utf-8')


def fix_styleable(match):
    seen = set()
    out = []
    for line in re.split(r'(?=<attr )', match.group(0)):
        m = re.match(r'<attr\b[^>]*?\bname="([^"]+)"', line)
        if m:
            if m.group(1) in seen and re.match(r'<attr\b[^>]*/>', line):
                continue
            seen.add(m.group(1))
            if m.group(1).startswith('android:'):
                line = re.sub(r'^(<attr\b[^>]*?)\s+format="[^"]*"', r'\1', line)
        out.append(line)
    return ''.join(out)


def resource_names(res_dirs):
    """type -> {name as in R: name} of the resources under the given res dirs."""
    names = {}
    for res in res_dirs:
        for folder in os.listdir(res):
            kind = folder.split('-')[0]
            for file in os.listdir(os.path.join(res, folder)):
                path = os.path.join(res, folder, file)
                if kind != 'values':
                    names.setdefault(kind, {})[file.split('.')[0]] = file.split('.')[0]
                if not file.endswith('.xml'):
                    continue
                text = open(path, encoding='utf-8').read()
                if kind == 'values':
                    for tag, item_type, name in re.findall(
                            r'<(string|color|dimen|bool|integer|style|array|string-array|integer-array|plurals'
                            r'|declare-styleable|drawable|fraction|item)\b(?:[^>]*?type="([^"]+)")?[^>]*?\bname="([^"]+)"',
                            text):
                        kind_of = {'string-array': 'array', 'integer-array': 'array',
                                   'declare-styleable': 'styleable', 'item': item_type}.get(tag, tag)
                        if kind_of:
                            names.setdefault(kind_of, {})[name.replace('.', '_')] = name
                for new_id in re.findall(r'"@\+id/([A-Za-z0-9_]+)"', text):
                    names.setdefault('id', {})[new_id] = new_id
    return names


def public_xml(out_dir, names):
    """public.xml with the committed R.java's ids, for each name that has a resource (not anim, attr, styleable)."""
    r_java = open(os.path.join(MAIN, 'java', 'com', 'ellavio', 'mpos', 'adyen', 'R.java'), encoding='utf-8').read()
    rows, ids = [], []
    for kind, body in re.findall(r'class (\w+) \{(.*?)\n    \}', r_java, re.S):
        if kind in ('anim', 'attr', 'styleable'):
            continue
        for name, value in re.findall(r'int (\w+) = (\d+);', body):
            if name in names.get(kind, {}):
                rows.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, names[kind][name], int(value)))
                if kind == 'id':
                    ids.append('  <item type="id" name="%s"/>' % name)
    values = os.path.join(out_dir, 'values')
    os.makedirs(values, exist_ok=True)
    with open(os.path.join(values, 'public.xml'), 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n%s\n</resources>\n'
                % ('\n'.join(rows), '\n'.join(ids)))


def framework_extension(res_dirs):
    """A package 'android' with the framework names that the resources use and framework-res.apk lacks."""
    dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    present = set(re.findall(r'android:(\w+/\w+):', dump))
    used = set()
    for res in res_dirs:
        for root, _, files in os.walk(res):
            for file in files:
                if file.endswith('.xml'):
                    text = open(os.path.join(root, file), encoding='utf-8').read()
                    used.update('attr/' + n for n in re.findall(r'(?:name="|\?)android:(?:attr/)?(\w+)', text))
                    used.update(re.findall(r'@android:(\w+/\w+)', text))
    rows, javap = [], {}
    for kind, name in sorted(n.split('/') for n in used - present):
        if kind not in javap:
            javap[kind] = subprocess.run(['javap', '-constants', '-cp', ANDROID_ALL, 'android.R$' + kind],
                                         capture_output=True, text=True).stdout
        m = re.search(r'int %s = (-?\d+);' % name, javap[kind])
        if m:
            rows.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, int(m.group(1))))
            rows.append('  <%s name="%s"%s</%s>' % (
                'item type="%s"' % kind if kind != 'attr' else 'attr', name,
                ' format="reference|color|float|dimension|integer|boolean|string">' if kind == 'attr'
                else '>#ff000000' if kind == 'color' else '>0', 'item' if kind != 'attr' else 'attr'))
    work = os.path.join(TARGET, 'android-ext')
    shutil.rmtree(work, ignore_errors=True)
    os.makedirs(os.path.join(work, 'res', 'values'))
    with open(os.path.join(work, 'AndroidManifest.xml'), 'w') as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(work, 'res', 'values', 'values.xml'), 'w') as f:
        f.write('<resources>\n%s\n</resources>\n' % '\n'.join(rows))
    apk = os.path.join(work, 'android-ext.apk')
    subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(work, 'AndroidManifest.xml'),
                    '-S', os.path.join(work, 'res'), '-I', FRAMEWORK, '-F', apk],
                   check=True, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    return apk


def kotlin_sources():
    pom = open(os.path.join(PROJECT, 'pom.xml'), encoding='utf-8').read()
    excluded = set(re.findall(r'<exclude>([^<]+\.kt)</exclude>', pom))
    out = os.path.join(TARGET, 'kotlin-src')
    shutil.rmtree(out, ignore_errors=True)
    java = os.path.join(MAIN, 'java')
    for root, _, files in os.walk(java):
        for file in files:
            relative = os.path.relpath(os.path.join(root, file), java)
            if file.endswith('.kt') and relative not in excluded:
                os.makedirs(os.path.join(out, os.path.dirname(relative)), exist_ok=True)
                os.symlink(os.path.join(root, file), os.path.join(out, relative))


def main():
    os.makedirs(os.path.join(TARGET, 'native'), exist_ok=True)
    kotlin_sources()
    stamp = os.path.join(TARGET, 'aar-res', '.done')
    shutil.rmtree(GEN_R, ignore_errors=True)
    if not os.path.exists(stamp):
        shutil.rmtree(AAR_RES, ignore_errors=True)
        libraries = extract_classes(os.path.join(TARGET, 'aar'), os.path.join(TARGET, 'classes'))
        extract_classes(os.path.join(TARGET, 'aar-test'), os.path.join(TARGET, 'test-classes'))
        with open(os.path.join(AAR_RES, 'libraries.txt'), 'w') as f:
            f.write('\n'.join('%s %s %s %s' % row for row in libraries))
        with open(stamp, 'w'):
            pass
    libraries = [line.split() for line in open(os.path.join(AAR_RES, 'libraries.txt'))]
    # material and appcompat first: their themes win over the older copies of the same names
    order = sorted((l for l in libraries if l[3] == 'True'),
                   key=lambda l: (not l[0].startswith('material'), not l[0].startswith('appcompat'), l[0]))
    lib_res = [os.path.join(AAR_RES, l[0], 'res') for l in order]
    own_res = os.path.join(MAIN, 'res')
    pinned = os.path.join(TARGET, 'pinned-res')
    shutil.rmtree(pinned, ignore_errors=True)
    public_xml(pinned, resource_names([own_res] + lib_res))
    extension = framework_extension([own_res] + lib_res)
    packages = sorted({l[1] for l in libraries if l[2] == 'True' and l[1] != APP_PACKAGE})
    os.makedirs(GEN_R, exist_ok=True)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
               '-M', os.path.join(MAIN, 'AndroidManifest.xml'), '-S', pinned, '-S', own_res]
    for res in lib_res:
        command += ['-S', res]
    command += ['-I', FRAMEWORK, '-I', extension, '--extra-packages', ':'.join(packages),
                '-J', GEN_R, '-F', os.path.join(TARGET, 'resources.ap_')]
    if os.path.isdir(os.path.join(MAIN, 'assets')):
        command += ['-A', os.path.join(MAIN, 'assets')]
    result = subprocess.run(command, capture_output=True, text=True)
    errors = [l for l in result.stderr.splitlines() if ' W ' not in l and 'Package not found' not in l]
    if result.returncode != 0:
        sys.exit('aapt failed:\n' + '\n'.join(errors))


main()
