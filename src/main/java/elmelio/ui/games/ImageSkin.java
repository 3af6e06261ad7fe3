package elmelio.ui.games;

/**
 * A skin offered on the settings dialog's skin buttons; its picture is skinRes.
 */
public class ImageSkin extends BoardSkin
{
}
