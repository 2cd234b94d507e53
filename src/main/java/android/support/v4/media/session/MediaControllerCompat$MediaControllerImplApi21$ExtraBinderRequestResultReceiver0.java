package android.support.v4.media.session;

/**
 * A start-up hook that LocalPushReceiverBase calls.
 */
public class MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver0
{
    // Called from LocalPushReceiverBase's static initialiser; nothing to do.
    public static void a()
    {
    }
}
