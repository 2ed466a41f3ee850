/*
 * Shared app-wide constants and mutable static state used across screens: the server base URL,
 * preference file name, camera request code, required permissions, the signed-in user, and survey,
 * visit and retailer caches keyed by id. Several fields start empty or null and are filled at
 * runtime, so readers must expect the null ones until something assigns them.
 */
package dormerex.comviva.com.msurv;

import android.widget.LinearLayout;

import dormerex.comviva.com.msurv.login.pojo.UserSelfPojo;
import dormerex.comviva.com.msurv.map.pojo.VisitRetailersPojo;
import dormerex.comviva.com.msurv.map.pojo.VisitSurey;
import dormerex.comviva.com.msurv.survay.pojo.SurveyPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FOSConstants {
    public static final String LANG_ARABIC = "ar";
    /**
     * Not final, so the server address can be replaced at runtime.
     */
    public static String BASE_URL = "https://dms.example";

    public static final String MY_PREFS_NAME = "prefs";
    public static final int CAMERA_PROFILE_PHOTO_REQ_CODE = 1002;
    /**
     * Null until assigned elsewhere; the password screen reads its user id directly, so it must be
     * set before that screen runs.
     */
    public static UserSelfPojo userSelfPojo = null;
    public static HashMap<String, LinearLayout> innerRadioLayout = new HashMap<>();
    public static List<VisitSurey> batchVisitSureys = new ArrayList<>();
    public static HashMap<String, VisitSurey> visitSureyHashMap = new HashMap<>();
    public static List<VisitSurey> batchVisitedSureys = new ArrayList<>();
    public static HashMap<String, VisitSurey> visitedSureyHashMap = new HashMap<>();
    /**
     * These two have no initializer, so they start null, unlike the maps and lists above.
     */
    public static HashMap<Integer, String> imageviewIdEncodedImageMap;
    public static List<SurveyPojo> pendigSurveyList;
    public static HashMap<Integer, VisitRetailersPojo> salesChannelHashmap = new HashMap<>();
    public static String selfUserId = "";
    public static String appVersionName = null;
    public static Map<String, String> refTokenMap = new HashMap<>();

    /*DEFINE PERMISSIONS REQUIRED BY THE APP*/
    public final static String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA
    };


}
