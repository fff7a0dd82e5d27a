"""Adds to each generated R.java the styleable fields `S_android_A` whose attribute android:A the API-29
framework apk lacks (so build/android-prep.sh dropped it): each gets the index of the library's own `S_A`
where one exists, else 0. No resource compiled against API 29 can set such an attribute."""
import os, re, sys

out, missing_file, aars = sys.argv[1:4]
missing = [l.strip() for l in open(missing_file) if l.strip()]
if missing:
    wanted = set()
    for root, _, files in os.walk(aars):
        if 'R.txt' in files:
            for line in open(os.path.join(root, 'R.txt')):
                m = re.match(r'int styleable (\w+)_android_(\w+) ', line)
                if m and m.group(2) in missing:
                    wanted.add((m.group(1), m.group(2)))
    for root, _, files in os.walk(out):
        for f in files:
            if f != 'R.java':
                continue
            path = os.path.join(root, f)
            src = open(path).read()
            add = []
            for s, a in sorted(wanted):
                name = f'{s}_android_{a}'
                if re.search(rf'\b{name}\b', src) or not re.search(rf'\b{s}\b', src):
                    continue
                m = re.search(rf'int {s}_{a}\s*=\s*(\d+);', src)
                add.append(f'        public static final int {name} = {m.group(1) if m else 0};')
            if add:
                i = src.index('public static final class styleable {') + len('public static final class styleable {')
                src = src[:i] + '\n' + '\n'.join(add) + src[i:]
                open(path, 'w').write(src)
