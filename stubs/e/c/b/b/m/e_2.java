// Stand-in for Play services' task success listener.
package e.c.b.b.m;

public interface e_2 {
    void b(Object result);
}
