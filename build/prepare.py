#!/usr/bin/env python3
"""Build step (generate-sources): sources minus build-exclude.txt, unpacked AARs, aapt's R and resources.ap_."""
import fnmatch, glob, hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# the R packages the code names (imports, and same-package use without an import)
R_PACKAGES = ["com.melrivik.bill", "com.work.home", "com.work.mine", "com.work.bill", "com.work.user",
              "com.base.common", "com.base.ui", "com.renrolin.uix", "com.component.sdk", "com.my.sdk.stpush",
              "com.velnofen.push", "com.velnofen.pay", "com.renrolin.imageload", "com.renrolin.briveren",
              "com.valsanor.bbb.e.core", "app.base", "com.work.bill.book"]


def excluded():
    pats = []
    with open(os.path.join(ROOT, "build-exclude.txt")) as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line:
                pats.append(line)
    return pats


def copy_sources():
    dst = os.path.join(T, "src")
    pats = excluded()
    exact = set(p for p in pats if not any(c in p for c in "*?["))
    globs = [p for p in pats if p not in exact]
    want = {}
    for src in (os.path.join(ROOT, "src/main/java"), os.path.join(ROOT, "stubs")):
        for d, _, files in os.walk(src):
            for n in files:
                full = os.path.join(d, n)
                rel = os.path.relpath(full, ROOT)
                if not n.endswith((".java", ".kt")) or rel in exact or any(fnmatch.fnmatch(rel, g) for g in globs):
                    continue
                want[os.path.relpath(full, src)] = full
    for d, _, files in os.walk(dst):
        for n in files:
            rel = os.path.relpath(os.path.join(d, n), dst)
            if rel not in want:
                os.remove(os.path.join(d, n))
    for rel, full in want.items():
        out = os.path.join(dst, rel)
        if os.path.exists(out) and os.path.getmtime(out) >= os.path.getmtime(full):
            continue
        os.makedirs(os.path.dirname(out), exist_ok=True)
        shutil.copy2(full, out)


def fix_res(res):
    """aapt v1 rejects a few constructs of current AARs: rewrite the unpacked copies."""
    for f in glob.glob(os.path.join(res, "**/*.xml"), recursive=True):
        with open(f, encoding="utf-8") as fh:
            s = fh.read()
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        t = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", t)
        t = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", t)
        if "/layout" in f:
            t = t.replace('"@id/', '"@+id/')
        if t != s:
            with open(f, "w", encoding="utf-8") as fh:
                fh.write(t)


def unpack_aars(aar_dir, classes, stamp_name):
    packages, res_dirs = [], []
    for aar in sorted(glob.glob(os.path.join(aar_dir, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(T, "aar", name)
        stamp = os.path.join(out, stamp_name)
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            jars = [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs/*.jar"))
            for j in jars:
                if os.path.exists(j):
                    with zipfile.ZipFile(j) as z:
                        for m in z.namelist():
                            if not m.startswith("META-INF/") or m.startswith("META-INF/services/") or m.endswith(".kotlin_module"):
                                if not m.endswith("/"):
                                    z.extract(m, classes)
            if os.path.isdir(os.path.join(out, "res")):
                fix_res(os.path.join(out, "res"))
            open(stamp, "w").close()
        man = os.path.join(out, "AndroidManifest.xml")
        if os.path.exists(man):
            m = re.search(r'package="([^"]+)"', open(man, encoding="utf-8").read())
            if m:
                packages.append(m.group(1))
        if os.path.isdir(os.path.join(out, "res")) and os.listdir(os.path.join(out, "res")):
            res_dirs.append(os.path.join(out, "res"))
    return packages, res_dirs


def tree_digest(paths):
    h = hashlib.sha1()
    for p in paths:
        for f in [p] + sorted(glob.glob(os.path.join(p, "**/*"), recursive=True)):
            if os.path.isfile(f):
                h.update(f.encode())
                h.update(str(os.path.getmtime(f)).encode())
    return h.hexdigest()


def aapt(packages, res_dirs):
    gen = os.path.join(T, "gen-r")
    own_res = os.path.join(ROOT, "src/main/res")
    manifest = os.path.join(ROOT, "src/main/AndroidManifest.xml")
    assets = os.path.join(ROOT, "src/main/assets")
    digest = tree_digest([own_res, assets] + [manifest]) + str(packages)
    stamp = os.path.join(T, "aapt.stamp")
    if os.path.exists(stamp) and open(stamp).read() == digest and os.path.exists(os.path.join(T, "resources.ap_")):
        return
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    extra = sorted(set(R_PACKAGES + packages))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
           "-S", own_res]
    for r in res_dirs:
        cmd += ["-S", r]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "--extra-packages", ":".join(extra), "-J", gen,
            "-F", os.path.join(T, "resources.ap_")]
    subprocess.run(cmd, check=True)
    rfiles = glob.glob(os.path.join(gen, "**/*.java"), recursive=True)
    subprocess.run(["javac", "-nowarn", "-d", os.path.join(T, "classes"), "--release", "17"] + rfiles, check=True)
    open(stamp, "w").write(digest)


def main():
    os.makedirs(os.path.join(T, "classes"), exist_ok=True)
    os.makedirs(os.path.join(T, "test-classes"), exist_ok=True)
    copy_sources()
    packages, res_dirs = unpack_aars(os.path.join(T, "aars"), os.path.join(T, "classes"), ".unpacked-km")
    unpack_aars(os.path.join(T, "test-aars"), os.path.join(T, "test-classes"), ".unpacked-test-km")
    aapt(packages, res_dirs)


if __name__ == "__main__":
    sys.exit(main())
