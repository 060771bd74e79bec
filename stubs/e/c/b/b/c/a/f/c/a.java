// Stand-in for a Google sign-in options extension, known by its type.
package e.c.b.b.c.a.f.c;

public class a {
    public int type;
}
