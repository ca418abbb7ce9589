package a.a.a.b;

/**
 * Stand-in for the application jar that lib/ofd holds; the real application is not part of this
 * source. It only shows the arguments it was started with.
 */
public class ofd {
	public static void main(String[] args) {
		System.out.println("ofd started with: " + String.join(" ", args));
	}
}
