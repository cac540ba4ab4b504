/*
 * Defines a second catalogue of guided-study entries with the same four-value shape, constructor
 * and GuidedStudyEntry methods as AdiGuidedStudyEntry, but its own constants and wording. Each
 * constant stores a label, a heading, advice text and an intent flag once at class initialisation.
 * The getters return those values and ignore the Context they receive. Every non-hint constant has
 * the flag set and every HINT_ constant has it clear. Code holding only a GuidedStudyEntry can use
 * either enum, but constant names do not line up one to one between them.
 */
package uk.co.dalsanor.learn2.guidedstudy;

import android.content.Context;

/**
 * Affects compile-time warnings only; nothing here depends on it at run time.
 */
@SuppressWarnings("unused")
public enum LgvpcvGuidedStudyEntry implements GuidedStudyEntry {
    /**
     * The name is shared with AdiGuidedStudyEntry but the text speaks of a range of topics, so
     * code keyed on the constant name gets different wording from each enum.
     */
    ABOUT_THEORY_TEST("About the theory test",
            "You’re new here aren’t you?",
            "The current theory test comprises a large number of questions covering a range of driving related topics. Before you start reviewing, learning and understanding the information covered in the test, it is a good idea to understand the test itself.", true),
    HIGHWAY_CODE("Highway code",
            "Do you know your Highway Code?",
            "This app includes a full, up to date, searchable copy of the Highway Code. It is not the world’s most exciting read, but it is a really good idea to refer to it during the learning process.", true),
    /**
     * As in the other enum, the 20-question figure exists only in this literal.
     */
    LEARN_BY_PRACTICE("Learn by practice",
            "Time to get interactive!",
            "Now that you have reviewed some of the learning material, it is time to start getting a feel for the kind of questions that are asked. In a practice session you will answer 20 questions, with immediate feedback and access to hints, explanations and links to the Highway Code.", true),
    /**
     * Present only in this enum, with name and title on one source line. The title capitalises
     * each word and the name does not, so the two strings are not interchangeable in equality
     * checks.
     */
    BECOMING_A_LORRY_BUS_DRIVER("Becoming a lorry or bus driver", "Becoming A Lorry Or Bus Driver",
            "Learn about the steps involved in becoming a lorry or bus driver.", true),
    /**
     * Present only in this enum; AdiGuidedStudyEntry.valueOf("OBTAINING_CPC") throws
     * IllegalArgumentException.
     */
    OBTAINING_CPC("Obtaining your Driver CPC",
            "Obtaining your Driver CPC",
            "Learn about the Driver CPC (Certificate of Professional Competence) test – that you must pass if you plan on taking paid work as an LGV or PCV driver.", true),
    STOPPING_DISTANCES("Stopping distances",
            "Confident on braking and stopping distances?",
            "One of the topics that people often struggle with is stopping/braking distances. This Driving Test Success product includes a guide to understanding and memorising stopping distances.", true),
    /**
     * The only road-sign study entry in either enum. Its figure of 20 random questions is fixed in
     * the literal.
     */
    ROAD_SIGNS("Road signs",
            "Do you know your signs?",
            "There are a lot of road signs in the Highway Code. It is a good idea to make sure you are confident on them as they are bound to figure in your theory test. The road sign test option will provide 20 random questions exclusively on road signs.", true),
    ANALYSE_PROGRESS("Analyse progress",
            "Have you checked your progress recently?",
            "This app has a fully featured progress monitor which you can use to guide your study to best effect – and to help you to determine when you are ready to sit your theory test.", true),
    MOCK_TEST("Mock test",
            "Feel ready for the test?",
            "It looks as if you are getting close to being ready for your test. It is time to start doing mock tests. A mock test is timed, contains the right number of questions, picked using a similar strategy to the real test and looks like the real test. It is the best way to prepare for the ‘real thing’.", true),
    ABOUT_HAZARD_PERCEPTION("About the hazard perception",
            "Do you know what to expect in the hazard perception test?",
            "More people fail their theory test because of the hazard perception element than the multiple choice part. It is a good idea to fully understand what the test is about and how it works.", true),
    /**
     * Stands where AdiGuidedStudyEntry has ABOUT_PRACTICAL_TEST. The flag is true, as for the
     * other non-hint entries here.
     */
    ABOUT_SHOW_ME_TELL_ME_TEST("About the Show Me Tell Me test",
            "Do you know what to expect in your Show Me Tell Me test?",
            "This Complete Theory Test app includes a wealth of information and advice about the show-me-tell-me section.", true),
    /**
     * Same name and title as in AdiGuidedStudyEntry, but with different text.
     */
    DRIVING_STANDARD("Driving Standard",
            "The DVSA Driving Standard",
            "This document is included mostly for the benefit of ADIs. It lays down in black and white the skills knowledge and understanding required to be a safe and responsible driver.", true),
    /**
     * The title ends in an ellipsis character, so it does not equal the title of the same-named
     * constant in AdiGuidedStudyEntry.
     */
    THEORY_TEST_CENTRES("Theory test centres",
            "Theory test centres…",
            "It looks as if you are pretty much ready to take your test. Time to start thinking about booking it and finding out where your nearest theory test centre is.", true),
    PRACTICAL_TEST_CENTRES("Practical test centres",
            "Practical test centres…",
            "There can be a substantial waiting list for driving tests – depending on where you live. You will need to book in advance. The DVSA publishes a list of all of the UK’s test centres on their web site which you can access from within the app. It’s a good idea to find out where your nearest test centre is, well in advance of your test day.", true),
    /**
     * First HINT_ entry. All hints share the title "HINT" and a false flag, so only mName and
     * mText differ between them.
     */
    HINT_WET("HINT Wet",
            "HINT",
            "When driving in wet conditions, leave a bigger gap. Braking distances in the wet can be twice as long as in the dry.", false),
    HINT_SNOW("HINT Snow",
            "HINT",
            "If the roads have snow and ice, consider carefully the importance of your journey before setting out. Only drive if it is essential – and if it is, remember to leave bigger gaps. Braking distances on ice can be up to ten times as long as in the dry.", false),
    HINT_FOG("HINT Fog",
            "HINT",
            "When driving in fog, remember to turn on your fog lights when visibility drops below 100 metres. Equally important, remember to turn them off again when visibility improves", false),
    HINT_READ_QUESTION("HINT Read Question",
            "HINT",
            "Always read the question carefully. There are no trick questions – but sometimes the exact wording is important… This is especially true of questions about braking distances and stopping distances", false),
    HINT_ALLOW_SPACE("HINT Allow Space",
            "HINT",
            "Always drive to maintain a safety bubble around your vehicle. Try to avoid sitting in the blind spot of another vehicle for a moment longer than you have to", false),
    HINT_MIRRORS_INDICATORS("HINT Mirrors Indicators",
            "HINT",
            "When you have passed – continue to use your mirrors and indicators as you have been taught – and do your best to continue learning", false),
    HINT_ECOSAFE("HINT Ecosafe",
            "HINT",
            "Be environmentally aware. Try to minimise your impact on the environment by driving to EcoSafe principles.", false),
    HINT_MAINTENANCE_REGULAR_CHECKS("HINT Maintenance Regular Checks",
            "HINT",
            "Make regular checks on your vehicle to ensure it is roadworthy: Tyres, water, oil, lights and indicators can be easily checked.", false),
    HINT_NIGHT("HINT Night",
            "HINT",
            "At night, it is usually possible to predict the appearance of oncoming traffic from headlight patterns. This allows you to avoid dazzling drivers by dipping your headlights BEFORE you can see them.", false),
    HINT_EXTRA_TRAINING("HINT Extra Training",
            "HINT",
            "Consider taking extra training after you have passed.", false),
    HINT_MINI_ROUNDABOUT("HINT Mini Roundabout",
            "HINT",
            "When negotiating a mini roundabout, indicate as if it was a cross-roads junction.", false),
    HINT_MAINTENANCE_TYRES("HINT Maintenance Tyres",
            "HINT",
            "Always keep your vehicle in a good state of maintenance. This is especially important where your tyres are concerned. Check the tread for wear, the sidewalls for bulges and the pressure as frequently as possible.", false),
    HINT_IMPAIRED("HINT Impaired",
            "HINT",
            "Never drive if you are impaired for any reason; be that through tiredness, alcohol, drugs (prescription or otherwise), illness, emotion or stress.", false),
    HINT_ALERT("HINT Alert",
            "HINT",
            "It is important that you remain alert at all times when driving. A moment’s lack of concentration can have life changing consequences for people inside and outside the vehicle.", false),
    HINT_REST("HINT Rest",
            "HINT",
            "Break up long journeys with rest stops. It is a good idea to stop at least every 2 hours. When you are newly-qualified, you should stop more frequently – perhaps every hour.", false),
    HINT_ATTITUDE("HINT Attitude",
            "HINT",
            "Don’t allow the bad attitude of another driver to break your concentration – and always avoid retaliating if someone does something that annoys you on the road.", false),
    HINT_SMOOTH("HINT Smooth",
            "HINT",
            "Try to drive as smoothly as possible. Not only will this be less tiring for you and any passengers, it reduces wear and tear on the vehicle and saves fuel.", false),
    /**
     * Unlike AdiGuidedStudyEntry, there is no HINT_REVERSE_PARK before this constant, so from here
     * the two hint lists no longer line up position by position.
     */
    HINT_SPEED("HINT Speed",
            "HINT",
            "Observe all speed limits, but pay special attention to 20 and 30 mph limits. These are there to protect pedestrians and other vulnerable road users. Even a small amount of excess speed can severely reduce survivability rates.", false),
    HINT_SAFE_GAP("HINT Safe Gap",
            "HINT",
            "Leave a safe gap between you and the car ahead of you (at least 2 seconds in good conditions). Leaving a safe gap is arguably one of the biggest differentiators between good drivers and bad drivers, safe driving and dangerous driving.", false),
    HINT_LOOK_AHEAD("HINT Look Ahead",
            "HINT",
            "Look ahead and think ahead. Don’t focus on the road immediately ahead of your vehicle – look further ahead and watch out for movement in your peripheral view and mirrors.", false),
    HINT_CARE_PARKING("HINT Care Parking",
            "HINT",
            "Take care when parking – be considerate to others and avoid blocking access to lowered kerbs, property, parking etc.", false),
    HINT_OVERTAKING("HINT Overtaking",
            "HINT",
            "When driving on a dual carriageway or motorway always return to the left-most lane when you have finished overtaking. Never travel in lanes 2, 3 or 4 unnecessarily.", false),
    HINT_COLD_WEATHER("HINT Cold Weather",
            "HINT",
            "At all times, but especially when driving in cold weather, ensure that your windscreen washer bottle is full and contains plenty of additive to prevent it from freezing and to help keep the screen clear.", false),
    HINT_SIGNS_TRIANGLE("HINT Signs Triangle",
            "HINT",
            "Triangular signs give warnings – the pictogram in the centre of the sign tells you what danger to expect.", false),
    HINT_SIGNS_ROUND("HINT Signs Round",
            "HINT",
            "Round signs give orders: Red borders tell you not to do something, blue borders tell you you MUST do something.", false),
    /**
     * Last constant. The semicolon closes the constant list, which Java requires before any fields
     * or constructor.
     */
    HINT_SIGNS_RECTANGLE("HINT Signs Rectangle",
            "HINT",
            "Rectangular signs give information. The background colour tells you what kind of information: Brown is for tourist attractions, green is for A roads, blue is for motorways.", false);


    /**
     * Label from the first constructor argument. No method in this enum returns it, so callers
     * read the public field.
     */
    public String mName;
    /**
     * Returned by getTitleForCurrentVehicle. The field is public and not final, and the constant
     * is a single shared instance, so any assignment is seen by every caller.
     */
    public String mTitle;
    /**
     * Returned by getTextForCurrentVehicle; the same sharing rule as mTitle applies.
     */
    public String mText;
    /**
     * Final, so it keeps the value given at class initialisation.
     */
    public final boolean mHasIntent;

    /**
     * Runs once per constant when the enum is first loaded and stores its arguments without
     * checks, so a null would pass straight through to the getters.
     */
    LgvpcvGuidedStudyEntry(String name, String title, String text, boolean hasIntent) {
        this.mName = name;
        this.mTitle = title;
        this.mText = text;
        this.mHasIntent = hasIntent;
    }

    /**
     * The Context is ignored, so any argument, null included, gives the current mTitle.
     */
    @Override
    public String getTitleForCurrentVehicle(Context context) {
        return mTitle;
    }

    /**
     * The Context is ignored here too; the result is the current mText.
     */
    @Override
    public String getTextForCurrentVehicle(Context context) {
        return mText;
    }

    /**
     * True for every non-hint constant in this enum and false for every HINT_ constant, as set in
     * the declarations above.
     */
    @Override
    public boolean hasIntent() {
        return mHasIntent;
    }
}
