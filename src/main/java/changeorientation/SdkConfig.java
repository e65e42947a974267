/*
 * The API base address, read from the system property "jiachasdk.api" when this class loads.
 */
package changeorientation;

public class SdkConfig {
    public static String value = System.getProperty("jiachasdk.api", "http://127.0.0.1:8080");
}
