/*
 * Shared string constants kept as public static finals: a session message, two URL fragments and a
 * set of key strings.
 */
package earn.rakuso.earningadds.common;

public class Constants {
    public static final String API_KEY = "YOUR_API_KEY";
    public static final String session_msg="Session expired please login again.";
    public static final String thumbnail_url1 = "https://i.ytimg.com/vi/";
    public static final String thumbnail_url2 = "/mqdefault.jpg";
    /**
     * From here on each value matches its field name, so renaming a field alone leaves its string
     * unchanged, while editing a string changes what every use of that constant passes.
     */
    public static final String userId = "userId";
    public static final String userName = "userName";
    public static final String user_mail ="user_mail";
    public static final String PhoneNumber ="PhoneNumber";
    public static final String cityId="cityId";
    public static final String stateId="stateId";
    public static final String pincode="pincode";
    public static final String userAddress="userAddress";
    public static final String curr_blnc="curr_blnc";
    public static final String token ="token";
    public static final String selected_pos ="selected_pos";
    public static final String image_url = "image_url";
}
