package epic.contact.importexport;

/**
 * Ad settings. The unit ids are the ad network's published test units.
 */
public class Epic_const {

    public static final boolean isActive_adMob = true;

    public static final String INTRESTITIAL_AD_PUB_ID = "ca-app-pub-3940256099942544/1033173712";

    public static final String BANNER_AD_PUB_ID = "ca-app-pub-3940256099942544/6300978111";
}
