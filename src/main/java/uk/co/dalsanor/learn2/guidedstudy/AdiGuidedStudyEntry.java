/*
 * Holds a fixed catalogue of guided-study entries. Each enum constant carries a short label, a
 * heading, a body of advice text and a flag saying whether the entry has an intent. The
 * constructor stores the four values once per constant when the enum class is initialised, and the
 * three interface methods hand them back, so callers can use the entries through GuidedStudyEntry
 * without knowing this enum type. The non-hint entries describe study steps and all but one have
 * the flag set, while every HINT_ entry has it clear. Declaration order fixes ordinal() and the
 * order of values(), so reordering constants changes both.
 */
package uk.co.dalsanor.learn2.guidedstudy;

import android.content.Context;

/**
 * Only silences compile-time warnings about unused members; it has no effect at run time.
 */
@SuppressWarnings("unused")
public enum AdiGuidedStudyEntry implements GuidedStudyEntry {
    /**
     * Each constant passes name, title, text and hasIntent to the constructor in that order, so
     * swapping the first two strings would put the label where getTitleForCurrentVehicle reads the
     * heading. The numbered bands here exist only inside the text literal.
     */
    ABOUT_THEORY_TEST("About the theory test",
            "You’re new here aren’t you?",
            "The current theory test comprises a large number of questions covering 4 bands: 1: Road procedure. 2: Traffic signs, signals, car control, pedestrians, mechanical knowledge. 3: Driving Test, disabilities. law 4: Publications, instructional techniques. Before you start reviewing, learning and understanding the information covered in the test, it is a good idea to understand the test itself.", true),
    /**
     * A true last argument makes hasIntent() report true for this entry. The same constant name
     * exists in LgvpcvGuidedStudyEntry, but the two are separate literals, so an edit here does
     * not carry over.
     */
    HIGHWAY_CODE("Highway code",
            "Do you know your Highway Code?",
            "This app includes a full, up to date, searchable copy of the Highway Code. It is not the world’s most exciting read, but it is a really good idea to refer to it during the learning process.", true),
    /**
     * The figure of 20 questions per session lives only in this literal, so a change to session
     * length elsewhere will not change what the user reads here.
     */
    LEARN_BY_PRACTICE("Learn by practice",
            "Time to get interactive!",
            "Now that you have reviewed some of the learning material, it is time to start getting a feel for the kind of questions that are asked.  In a practice session you will answer 20 questions, with immediate feedback and access to hints, explanations and links to the Highway Code.", true),
    STOPPING_DISTANCES("Stopping distances",
            "Confident on braking and stopping distances?",
            "One of the topics that people often struggle with is stopping/braking distances. This Complete ADI Theory Test app includes a guide to understanding and memorising stopping distances.", true),
    /**
     * The name matches LgvpcvGuidedStudyEntry.ANALYSE_PROGRESS but the text does not, so pairing
     * entries across the two enums by constant name does not give matching text.
     */
    ANALYSE_PROGRESS("Analyse progress",
            "Have you checked your progress recently?",
            "This Complete ADI Theory Test app has a fully featured progress monitor which you can use to guide your study to best effect – and to help you to determine when you are ready to sit your Part 1 test.", true),
    MOCK_TEST("Mock test",
            "Feel ready for the test?",
            "It looks as if you are getting close to being ready for your test. It is time to start doing mock tests. A mock test is timed, contains the right number of questions, which are picked using a similar strategy to the real test and looks like the real test. It is the best way to prepare for the ‘real thing’.", true),
    ABOUT_HAZARD_PERCEPTION("About the hazard perception",
            "Do you know what to expect in the hazard perception test?",
            "More people fail their theory test because of the hazard perception element than the multiple choice part. It is a good idea to fully understand what the test is about and how it works.", true),
    /**
     * Exists only in this enum; LgvpcvGuidedStudyEntry has ABOUT_SHOW_ME_TELL_ME_TEST instead, so
     * LgvpcvGuidedStudyEntry.valueOf("ABOUT_PRACTICAL_TEST") throws IllegalArgumentException.
     */
    ABOUT_PRACTICAL_TEST("About the practical test",
            "Do you know what to expect in your practical test?",
            "The Complete ADI Theory Test app includes a wealth of information and advice about the show-me-tell-me section.", true),
    /**
     * The only non-hint entry built with hasIntent false, so hasIntent() returns false here even
     * though the text describes a document rather than a hint.
     */
    RECORD("Driver Record",
            "Recording your progress to a full license",
            "The driver record is a handy PDF document that you can use to chart your own and your students' progress through the learning process to get your license.", false),
    /**
     * Declared only in this enum, with no counterpart in LgvpcvGuidedStudyEntry.
     */
    DRIVING_SYLLABUS("Driving Syllabus",
            "The DVSA Driving Syllabus",
            "This document is the DVSA’s official syllabus for learner drivers and contains an itemised list of the knowledge that a learner driver should have at the point they qualify for a full license. In many respects it can be considered the ADI's bible.", true),
    /**
     * Shares its name and title with the LgvpcvGuidedStudyEntry constant of the same name, but the
     * texts differ.
     */
    DRIVING_STANDARD("Driving Standard",
            "The DVSA Driving Standard",
            "This document lays down in black and white the skills knowledge and understanding required to be a safe and responsible driver.", true),
    /**
     * Name and title sit on one source line, but the constructor argument order is unchanged. The
     * figure in the text is a plain literal.
     */
    YOUNG_DRIVE_SAFELY("Helping young drivers drive safely", "Further information for parents",
            "3000 car drivers aged less than 25 are killed or seriously injured on Britain’s roads each year. The information in this ROSPA-produced document is aimed at parents of young and newly qualified drivers and aims to help to drive down that statistic.  It may be useful to signpost this document to your future learners", true),
    /**
     * Name and title are the same string here, while the LgvpcvGuidedStudyEntry title ends with an
     * ellipsis character, so an equals check between the two titles is false.
     */
    THEORY_TEST_CENTRES("Theory test centres",
            "Theory test centres",
            "It looks as if you are pretty much ready to take your test. Time to start thinking about booking it and finding out where your nearest Theory Test centre is.", true),
    PRACTICAL_TEST_CENTRES("Practical test centres",
            "Practical test centres",
            "There can be a substantial waiting list for driving tests – depending on where you live. You will need to book in advance. The DVSA publishes a list of all of the UK’s test centres on their web site which you can access from within the app. It’s a good idea to find out where your nearest test centre is, well in advance of your test day.", true),
    /**
     * Last non-hint entry and declared only in this enum. It is a separate constant from
     * HINT_ECOSAFE, which carries a short hint text and a false flag.
     */
    ECOSAFE_DRIVING("Ecosafe driving",
            "Want to drive more safely and at less cost?",
            "Read our Eco Safe guide to learn and understand the driving techniques that help you to achieve maximum fuel economy, whilst reducing risks. This guide will teach you about smooth driving, engine management, and a range of other techniques to maximise your MPG.", true),
    /**
     * First HINT_ entry. Every HINT_ constant uses the title "HINT" and a false flag, so
     * getTitleForCurrentVehicle returns the same string for all of them; only mName and mText tell
     * them apart, e.g. "HINT Wet" versus "HINT Snow".
     */
    HINT_WET("HINT Wet",
            "HINT",
            "When driving in wet conditions, leave a bigger gap.  Braking distances in the wet can be twice as long as in the dry", false),
    HINT_SNOW("HINT Snow",
            "HINT",
            "If the roads have snow and ice, consider carefully the importance of your journey before setting out.  Only drive if it is essential – and if it is, remember to leave bigger gaps. Braking distances on ice can be up to ten times as long as in the dry.", false),
    HINT_FOG("HINT Fog",
            "HINT",
            "When driving in fog, remember to turn on your fog lights when visibility drops below 100 metres.  Equally important, remember to turn them off again when visibility improves", false),
    HINT_READ_QUESTION("HINT Read Question",
            "HINT",
            "Always read the question carefully.  There are no trick questions – but sometimes the exact wording is important…  This is especially true of questions about braking distances and stopping distances", false),
    HINT_ALLOW_SPACE("HINT Allow Space",
            "HINT",
            "Always drive to maintain a safety bubble around your vehicle.  Try to avoid sitting in the blind spot of another vehicle for a moment longer than you have to", false),
    HINT_MIRRORS_INDICATORS("HINT Mirrors Indicators",
            "HINT",
            "When you have passed – continue to use the knowledge and skills you have gained – and do your best to continue learning", false),
    HINT_ECOSAFE("HINT Ecosafe",
            "HINT",
            "Be environmentally aware.  Try to minimise your impact on the environment by driving and teaching to EcoSafe principles.", false),
    HINT_MAINTENANCE_REGULAR_CHECKS("HINT Maintenance Regular Checks",
            "HINT",
            "Make regular checks on your vehicle to ensure it is roadworthy:  Tyres, water, oil, lights and indicators can be easily checked.", false),
    HINT_NIGHT("HINT Night",
            "HINT",
            "At night, it is usually possible to predict the appearance of oncoming traffic from headlight patterns. This allows you to avoid dazzling drivers by dipping your headlights BEFORE you can see them.  Teach your students to anticipate.", false),
    HINT_EXTRA_TRAINING("HINT Extra Training",
            "HINT",
            "Always advise your students to take extra training after they have passed.  The Pass Plus scheme is a great way for them to enhance their skills quickly, and can help to reduce their insurance premiums.", false),
    HINT_MINI_ROUNDABOUT("HINT Mini Roundabout",
            "HINT",
            "When driving around a mini roundabout, indicate as if it was a cross-roads junction.", false),
    HINT_MAINTENANCE_TYRES("HINT Maintenance Tyres",
            "HINT",
            "Always keep your vehicle in a good state of maintenance.  This is especially important where your tyres are concerned.  Check the tread for wear, the sidewalls for bulges and the pressure as frequently as possible.", false),
    HINT_IMPAIRED("HINT Impaired",
            "HINT",
            "Never drive if you are impaired for any reason; be that through tiredness, alcohol, drugs (prescription or otherwise), illness, emotion or stress.", false),
    HINT_ALERT("HINT Alert",
            "HINT",
            "It is important that you remain alert at all times when driving.  A moment’s lack of concentration can have life changing consequences for people inside and outside the vehicle.", false),
    HINT_REST("HINT Rest",
            "HINT",
            "Tell your students to break up long journeys with rest stops.  It is a good idea to stop at least every 2 hours.  When newly-qualified, they should stop more frequently – perhaps every hour.", false),
    HINT_ATTITUDE("HINT Attitude",
            "HINT",
            "Don’t allow the bad attitude of another driver to break your concentration – and always avoid retaliating if someone does something that annoys you on the road.", false),
    HINT_SMOOTH("HINT Smooth",
            "HINT",
            "Try to drive as smoothly as possible.  Not only will this be less tiring for you and your passengers, it reduces wear and tear on the vehicle and saves fuel.", false),
    /**
     * Has no counterpart in LgvpcvGuidedStudyEntry, so this enum has one more HINT_ constant than
     * that one.
     */
    HINT_REVERSE_PARK("HINT Reverse Park",
            "HINT",
            "Try to reverse park whenever possible… It is much easier and safer to pull out of a parking space in a forwards direction.", false),
    HINT_SPEED("HINT Speed",
            "HINT",
            "Observe all speed limits, but pay special attention to 20 and 30 mph limits.  These are there to protect pedestrians and other vulnerable road users.  Even a small amount of excess speed can severely reduce survivability rates.", false),
    HINT_SAFE_GAP("HINT Safe Gap",
            "HINT",
            "Leave a safe gap between you and the car ahead of you (at least 2 seconds in good conditions).  Leaving a safe gap is arguably one of the biggest differentiators between good drivers and bad drivers, safe driving and dangerous driving.", false),
    HINT_LOOK_AHEAD("HINT Look Ahead",
            "HINT",
            "Look ahead and think ahead.  Don’t focus on the road immediately ahead of your vehicle – look further ahead and watch out for movement in your peripheral view and mirrors.", false),
    HINT_CARE_PARKING("HINT Care Parking",
            "HINT",
            "Take care when parking – be considerate to others and avoid blocking access to lowered kerbs, property, parking etc.", false),
    HINT_OVERTAKING("HINT Overtaking",
            "HINT",
            "When driving on a dual carriageway or motorway always return to the left-most lane when you have finished overtaking.  Never travel in lanes 2, 3 or 4 unnecessarily.", false),
    HINT_COLD_WEATHER("HINT Cold Weather",
            "HINT",
            "When driving in cold weather, ensure that your windscreen washer bottle is full and contains plenty of additive to prevent it from freezing and to help keep the screen clear.", false),
    HINT_SIGNS_TRIANGLE("HINT Signs Triangle",
            "HINT",
            "Triangular signs give warnings – the pictogram in the centre of the sign tells you what danger to expect.", false),
    HINT_SIGNS_ROUND("HINT Signs Round",
            "HINT",
            "Round signs give orders:  Red borders tell you not to do something, blue borders tell you you MUST do something.", false),
    /**
     * Last constant. The semicolon ends the constant list, and Java requires the constants to come
     * before the fields and constructor below.
     */
    HINT_SIGNS_RECTANGLE("HINT Sings Rectangle",
            "HINT",
            "Rectangular signs give information.  The background colour tells you what kind of information:  Brown is for tourist attractions, green is for A roads, blue is for motorways.", false);


    /**
     * Short label from the first constructor argument. No method in this enum returns it, so
     * callers read the public field directly.
     */
    public String mName;
    /**
     * Heading returned unchanged by getTitleForCurrentVehicle. The field is public and not final,
     * and each constant is one shared instance, so assigning to it changes the title every caller
     * sees for the rest of the process.
     */
    public String mTitle;
    /**
     * Body text returned by getTextForCurrentVehicle; the same sharing rule as mTitle applies.
     */
    public String mText;
    /**
     * Final, so it is fixed at class initialisation and is the only per-constant value that cannot
     * be reassigned.
     */
    public final boolean mHasIntent;

    /**
     * Enum constructors are implicitly private and run once per constant when the class is first
     * loaded. No argument is checked, so a null string would be stored and later returned as null.
     */
    AdiGuidedStudyEntry(String name, String title, String text, boolean hasIntent) {
        this.mName = name;
        this.mTitle = title;
        this.mText = text;
        this.mHasIntent = hasIntent;
    }

    /**
     * Ignores the Context, so the result is the same for any argument, including null, and equals
     * mTitle at the moment of the call.
     */
    @Override
    public String getTitleForCurrentVehicle(Context context) {
        return mTitle;
    }

    /**
     * As with the title, the Context plays no part; the result is whatever mText holds, e.g. the
     * fog-lights sentence for HINT_FOG.
     */
    @Override
    public String getTextForCurrentVehicle(Context context) {
        return mText;
    }

    /**
     * Returns the flag fixed at construction: true for every non-hint entry except RECORD, false
     * for RECORD and for every HINT_ entry.
     */
    @Override
    public boolean hasIntent() {
        return mHasIntent;
    }
}
