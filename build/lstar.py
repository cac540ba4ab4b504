"""android:lStar (API 31) is not in Debian's framework-res (API 29), so aapt 1 refuses AAR styleables that name it.
  lstar.py strip RES_DIR...   drops <attr name="android:lStar"/> from each declare-styleable, printing the styleables
  lstar.py patch R_DIR NAME.. puts the attribute (0x0101056b) back into those styleables' arrays in every R.java, with
                              the <Name>_android_lStar index the AAR code reads, so that they resolve as before."""
import glob, re, sys

LSTAR = 0x0101056b

if sys.argv[1] == 'strip':
    for d in sys.argv[2:]:
        for path in glob.glob(d + '/values*/*.xml'):
            text = open(path, encoding='utf-8').read()
            if 'android:lStar' not in text:
                continue
            for block in re.finditer(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', text, re.S):
                if 'name="android:lStar"' in block.group(2):
                    print(block.group(1))
            open(path, 'w', encoding='utf-8').write(re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text))
else:
    names = set(sys.argv[3:])
    for path in glob.glob(sys.argv[2] + '/**/R.java', recursive=True):
        text = open(path, encoding='utf-8').read()
        for name in names:
            m = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % name, text)
            if not m:
                continue
            values = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
            if LSTAR in values:
                continue
            pos = sum(1 for v in values if v < LSTAR)
            values.insert(pos, LSTAR)
            array = 'public static final int[] %s = {\n            %s\n        };' % (
                name, ', '.join('0x%08x' % v for v in values))
            text = text[:m.start()] + array + '\n        public static final int %s_android_lStar = %d;' % (
                name, pos) + text[m.end():]
            text = re.sub(r'(public static final int %s_(?!android_lStar)\w+ = )(\d+);' % name,
                          lambda i: i.group(1) + str(int(i.group(2)) + (int(i.group(2)) >= pos)) + ';', text)
        open(path, 'w', encoding='utf-8').write(text)
