/*
 * Collects shared constants used as keys, action names and type codes elsewhere in the app, plus
 * one lookup that turns a numeric category id into one of the content-type strings defined here.
 * The class has no state, and everything in it is static.
 */
package com.smart.app;

public class Extra {
    public static final String ACTION_PROGRAM_URL = "program_url";

    public static final String ACTION_REFRESH_DATEVIEW = "refresh_dateview";

    public static final String ACTION_REFRESH_CUR_PLAY_PROGRAM = "refresh_cur_Play_Program";

    public static final String GAME_APK_PACKAGE_NAME = "game_package_name";

    public static final String GAME_DOWN_URL = "game_url";

    public static final String GAME_APK_PATH = "apk_path";

    public static final String GAME_IS_PAUSE = "is_pause";

    public static final String GAME_POSITION = "game_position";

    public static final String GAME_PROGRESS = "game_progress";
    
    public static final String SEND_URL = "SENDURL";
    
    public static final String SEND_OBJECT = "SENDOBJECT";
    
    public static final String SEND_TITLE = "SENDTITLE";
    
    public static final String SEND_TEPY = "SENDTEPY";
    
    public static final String SEND_INT = "SENDINT";
    
    public static final String SEND_BOOLEAN = "SENDBOOLEAN";
    
    public static final String COL = "col";
    
    public static final String MSG= "msg";
    
    /**
     * The three VOD keys carry values that differ from their names, for example ISVOTED, so
     * senders and readers must use these constants rather than literals.
     */
    public static final String VOD_SUBJECT = "VODSUBJECT";//VOD 专题ITEM
    
    public static final String VOD_IMAGE_ID = "VODIMAGEID";//VOD Image ID
    
    public static final String VOD_SUBJECT_ISVOTED = "ISVOTED";//VOD ISVOTED
    
    /**
     * The four TYPE_ codes are distinct ints from 0 to 3.
     */
    public static final int TYPE_NEWS = 0;
    
    public static final int TYPE_VIDEO = 1;
    
    public static final int TYPE_TV = 2;
    
    public static final int TYPE_BC = 3;
    
    public static final int DELAY_TIME = 500;
    
    public static final String NEWS = "news";
    
    /**
     * The value is "live" even though the constant is named VIDEO, so comparisons must use the
     * constant.
     */
    public static final String VIDEO = "live";
    
    public static final String LIFE = "life";
    
    public static final String SUBJECT = "subject";
    
    public static final String ACTIVITY = "activity";
    
    public static final String TOURISM = "tourism";
    
    public static final String EAT = "eat";
    
    public static final String JIAJU = "jiaju";
    
    public static final String READ = "read";
    
    public static final String PICTRUE = "pictrue";

    /**
     * Six ids have their own type: 72 gives LIFE, 87 gives EAT, 99 gives TOURISM, 1001 gives
     * ACTIVITY, 86 gives JIAJU and 46 gives READ. Any other id, such as 5, keeps the starting
     * value, which matches the NEWS constant. A negative id therefore also returns the news type,
     * and the method never returns null.
     */
    public static final String getNewsTypeById(int id) {
        String type = "news";
        switch (id) {
            // 生活
            case 72:
                type = LIFE;
                break;
            // 美食
            case 87:
                type = EAT;
                break;
            // 旅游
            case 99:
                type = TOURISM;
                break;
            case 1001:
                type = ACTIVITY;
                break;
            // 装修
            case 86:
                type = JIAJU;
                break;
            // 阅读
            case 46:
                type = READ;
                break;
            default:
                break;
        }
        return type;
    }
}
