/*
 * Maps input characters to values from 0 to 39 in a buffer. Whenever the buffer length is a
 * multiple of three, it calls ix0.b. It stops early if px0.a returns something other than a(),
 * which is 3. The leftover buffer then goes to the two-argument a.
 */
package unnamed;

public final class sx0 extends ix0 {

    @Override
    public void a(nx0 context) {
        StringBuilder buffer = new StringBuilder();
        while (context.a_8()) {
            char c = context.b();
            context.a++;

            a(c, buffer);

            int unwrittenCharsCount = buffer.length() % 3;
            if (unwrittenCharsCount == 0) {
                ix0.b(context, buffer);

                int newMode = px0.a(context.a(), context.a, a());
                if (newMode != a()) {
                    context.b(newMode);
                    break;
                }
            }
        }
        a(context, buffer);
    }

    @Override
    public int a(char c, StringBuilder sb) {
        if (c == '\r') {
            sb.append('\0');
        } else if (c == '*') {
            sb.append('\1');
        } else if (c == '>') {
            sb.append('\2');
        } else if (c == ' ') {
            sb.append('\3');
        } else if (c >= '0' && c <= '9') {
            // Digits map to 4 to 13 and letters to 14 to 39; for example, '7' is 55 - 48 + 4 = 11
            // and 'A' is 14.
            sb.append((char) (c - 48 + 4));
        } else if (c >= 'A' && c <= 'Z') {
            sb.append((char) (c - 65 + 14));
        } else {
            // 不支持的字符
            px0.a(c);
        }
        return 1;
    }

    @Override
    public void a(nx0 context, StringBuilder buffer) {
        context.c_3();
        int available = context.a_9().b() -
                context.a_6();
        int codewordCount = buffer.length();
        // Subtracts the buffer length from context.a, offsetting the increments made in the loop.
        context.a -= codewordCount;
        if (context.c() > 1 || available > 1 ||
                context.c() != available) {
            context.a('\u00fe');
        }
        if (context.b_3() < 0) {
            context.b(0);
        }
    }

    @Override
    public int a() {
        return 3;
    }

}
