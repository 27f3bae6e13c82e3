#!/usr/bin/env python3
"""Build step run by Maven in the initialize phase (no Android Gradle plugin here):
unpacks every AAR's classes onto target/classes, compiles src/main/res with the AARs'
resources through Debian's aapt (v1), writes the app's and each library's R class and the
app's BuildConfig (FLAVOR: the second argument, Maven's flavor property)."""
import glob, os, re, shutil, subprocess, sys, zipfile

root = sys.argv[1] if len(sys.argv) > 1 else "."
flavor = sys.argv[2] if len(sys.argv) > 2 else "production"
os.chdir(root)
T = "target"
aars = sorted(glob.glob(f"{T}/aar-files/*.aar"))
classes, work, gen = f"{T}/classes", f"{T}/aar", f"{T}/generated-sources/r"
for d in (work, gen, f"{T}/aapt"):
    shutil.rmtree(d, ignore_errors=True); os.makedirs(d)
os.makedirs(classes, exist_ok=True)

def macros(res):
    """aapt v1 knows no <macro>: collect them to inline their references."""
    out = {}
    for f in glob.glob(f"{res}/values*/*.xml"):
        for n, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
            out[n] = v.strip()
    return out

res_dirs, packages = [], []
for aar in aars:
    name = os.path.basename(aar)[:-4]
    d = f"{work}/{name}"
    with zipfile.ZipFile(aar) as z:
        z.extractall(d)
    for jar in [f"{d}/classes.jar"] + glob.glob(f"{d}/libs/*.jar"):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for m in z.namelist():
                    if not m.endswith("/") and m != "META-INF/MANIFEST.MF":
                        z.extract(m, classes)
    man = open(f"{d}/AndroidManifest.xml", encoding="utf-8").read()
    pkg = re.search(r'package="([^"]+)"', man).group(1)
    if os.path.isdir(f"{d}/res") and os.listdir(f"{d}/res"):
        res = f"{d}/res"
        mac = macros(res)
        for f in glob.glob(f"{res}/*/*.xml"):
            s = open(f, encoding="utf-8").read(); o = s
            s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", s)
            for _ in range(3):
                s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: mac.get(m.group(1), m.group(0)), s)
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", s)
            s = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", s)
            if "/layout" in f or "/menu" in f:
                s = s.replace('="@id/', '="@+id/')
            s = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>',
                       r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
            if s != o:
                open(f, "w", encoding="utf-8").write(s)
        res_dirs.append(res)
    if os.path.exists(f"{d}/R.txt"):
        packages.append((pkg, f"{d}/R.txt"))

api = f"{T}/android-api34"
if not os.path.exists(f"{T}/android-api34.zip"):
    subprocess.run(["jar", "cfM", os.path.abspath(f"{T}/android-api34.zip"), "AndroidManifest.xml", "resources.arsc"], cwd=api, check=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", "src/main/AndroidManifest.xml", "-I", f"{T}/android-api34.zip", "-S", "src/main/res"]
for r in res_dirs:
    cmd += ["-S", r]
if os.path.isdir("src/main/assets"):
    cmd += ["-A", "src/main/assets"]
cmd += ["-J", gen, "--output-text-symbols", f"{T}/aapt", "-F", f"{T}/aapt/resources.ap_"]
subprocess.run(cmd, check=True)

values = {}
for line in open(f"{T}/aapt/R.txt", encoding="utf-8"):
    t, typ, n, v = line.rstrip("\n").split(" ", 3)
    values[(typ, n)] = (t, v)
app = re.search(r'package="([^"]+)"', open("src/main/AndroidManifest.xml", encoding="utf-8").read()).group(1)
done = {app}
for pkg, rtxt in packages:
    path = pkg.replace(".", "/")
    if pkg in done or os.path.exists(f"src/main/java/{path}/R.java"):
        continue
    done.add(pkg)
    by = {}
    for line in open(rtxt, encoding="utf-8"):
        p = line.rstrip("\n").split(" ", 3)
        if len(p) == 4 and (p[1], p[2]) in values:
            by.setdefault(p[1], []).append((p[2],) + values[(p[1], p[2])])
    out = [f"package {pkg};", "public final class R {"]
    for typ in sorted(by):
        out.append(f"  public static final class {typ} {{")
        for n, t, v in by[typ]:
            out.append(f"    public static final {t} {n} = {v};")
        out.append("  }")
    out.append("}")
    os.makedirs(f"{gen}/{path}", exist_ok=True)
    open(f"{gen}/{path}/R.java", "w", encoding="utf-8").write("\n".join(out) + "\n")
with open(f"{gen}/{app.replace('.', '/')}/BuildConfig.java", "w", encoding="utf-8") as f:
    f.write(f'package {app};\npublic final class BuildConfig {{\n  public static final String FLAVOR = "{flavor}";\n}}\n')
