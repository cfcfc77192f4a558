# Unzips each AAR's classes.jar into the classes folder and writes, from its R.txt, the library R class
# (Kotlin) that its code reads at run time. Library ids use package byte 0x7e, so none equals an id that
# aapt gives the app (0x7f......).
import glob, io, os, re, sys, zipfile
aardir, classes, gendir = sys.argv[1:4]
ids, count = {}, {}
def rid(t, name):
    if (t, name) not in ids:
        tid = count.setdefault(t, (len(count) + 1, 0))[0]
        n = count[t][1] + 1; count[t] = (tid, n)
        ids[(t, name)] = 0x7e000000 | tid << 16 | n
    return ids[(t, name)]
for aar in sorted(glob.glob(os.path.join(aardir, '*.aar'))):
    z = zipfile.ZipFile(aar)
    zipfile.ZipFile(io.BytesIO(z.read('classes.jar'))).extractall(classes)
    pkg = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
    rows = [l.split(None, 3) for l in (z.read('R.txt').decode() if 'R.txt' in z.namelist() else '').splitlines()]
    rows = [r for r in rows if len(r) == 4]
    children = [(n, int(v)) for k, t, n, v in rows if k == 'int' and t == 'styleable']
    groups = {}
    for kind, t, name, val in rows:
        if kind == 'int[]':
            vals = [int(x, 16) for x in val.strip('{} ').split(',') if x.strip()]
            # an unset entry is the library's own attr named by the child `<name>_<attr>` at that index
            attr = {i: n[len(name) + 1:] for n, i in children if n.startswith(name + '_')}
            vals = [v or rid('attr', attr.get(i, str(i))) for i, v in enumerate(vals)]
            line = '@JvmField val `%s` = intArrayOf(%s)' % (name, ', '.join('0x%08x' % v for v in vals))
        elif t == 'styleable':
            line = 'const val `%s` = %s' % (name, val)
        else:
            line = 'const val `%s` = 0x%08x' % (name, rid(t, name))
        groups.setdefault(t, []).append(line)
    if not groups: continue
    d = os.path.join(gendir, *pkg.split('.')); os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.kt'), 'w') as f:
        f.write('package %s\n@Suppress("ClassName", "ObjectPropertyName")\nobject R {\n' % pkg)
        for t, lines in groups.items():
            f.write('  object `%s` {\n' % t + ''.join('    %s\n' % l for l in lines) + '  }\n')
        f.write('}\n')
