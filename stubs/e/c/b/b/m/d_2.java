// Stand-in for Play services' task failure listener.
package e.c.b.b.m;

public interface d_2 {
    void onFailure(Exception exception);
}
