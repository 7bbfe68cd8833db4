/*
 * Maps drawables to the names the code reads them by. Each constant holds the id that the
 * generated R class assigns, not an image, so it must go through a drawable lookup. Every
 * camel-case name points at the same words in lower case, as apparelAndAccessories points at
 * apparelandaccessories, because resource file names are lower case. res.DrawableIds shares this
 * class name but holds other drawables, so check the import.
 */
package resources;

import com.evtabex.abenity.R;

/**
 * Resource ids under the names the code reads them by.
 */
public final class DrawableIds {
    /**
     * Adding an entry means adding its file under the drawable resources first, since a line here
     * does not compile without a generated R.drawable field.
     */
    public static final int apparelAndAccessories = R.drawable.apparelandaccessories;
    public static final int attractionsAndTours = R.drawable.attractionsandtours;
    public static final int automotive = R.drawable.automotive;
    public static final int businessSavings = R.drawable.businesssavings;
    public static final int cellularPhones = R.drawable.cellularphones;
    public static final int concertsAndEvents = R.drawable.concertsandevents;
    public static final int education = R.drawable.education;
    public static final int electronics = R.drawable.electronics;
    public static final int everydayLiving = R.drawable.everydayliving;
    public static final int familyAndKids = R.drawable.familyandkids;
    public static final int financialServices = R.drawable.financialservices;
    public static final int fitness = R.drawable.fitness;
    public static final int foodAndDining = R.drawable.foodanddining;
    public static final int giftsAndFlowers = R.drawable.giftsandflowers;
    public static final int healthAndWellness = R.drawable.healthandwellness;
    public static final int homeAndGarden = R.drawable.homeandgarden;
    public static final int insuranceCenter = R.drawable.insurancecenter;
    public static final int mapPin = R.drawable.mappin;
    public static final int movieTickets = R.drawable.movietickets;
    public static final int realEstateServices = R.drawable.realestateservices;
    public static final int recreationAndEntertainment = R.drawable.recreationandentertainment;
    public static final int selfCareAndBeauty = R.drawable.selfcareandbeauty;
    public static final int travel = R.drawable.travel;
    public static final int uniqueExperiences = R.drawable.uniqueexperiences;
}
