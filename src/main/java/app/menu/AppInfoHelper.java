package app.menu;

/** The package and label this app is published under: LoginFragment stops a renamed copy. */
public class AppInfoHelper {
    public static String expectedPackageName() {
        // Must change together with the app's package name.
        return "com.vortex.bin";
    }

    public static String expectedAppLabel() {
        return "Vortex TV";
    }
}
