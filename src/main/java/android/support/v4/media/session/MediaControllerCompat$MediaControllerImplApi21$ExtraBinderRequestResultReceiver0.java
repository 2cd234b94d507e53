package android.support.v4.media.session;

/**
 * Constants and a start-up hook that FWMisc and LocalPushReceiverBase use.
 */
public class MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver0
{
    // PackageManager.GET_META_DATA
    public static final int T = 0x00000080;

    // android.os.Build.VERSION_CODES.JELLY_BEAN_MR2: StatFs.getAvailableBytes appeared there
    public static final int O = 18;

    // Called from LocalPushReceiverBase's static initialiser; nothing to do.
    public static void a()
    {
    }
}
