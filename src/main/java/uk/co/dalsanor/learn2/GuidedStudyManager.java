/*
 * Keeps a learner's place in a guided study course and hands out the current study entry or screen
 * intent. Two enums hold the content, one set of entries each, where every entry carries a label,
 * a title, body text and a flag saying whether it has an intent; their getters return the stored
 * values and ignore the Context. A single integer stored in the user preferences under
 * PREF_CURRENT_ID marks the position. Entries below the active sequence's first hint index are
 * served in order, and once the counter reaches that index a random hint from the rest of the
 * sequence is served on each call. The AndProceed methods read the current item first and then
 * advance the counter, while reset puts it back to the start.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.content.Intent;

import uk.co.dalsanor.learn2.guidedstudy.GuidedStudyEntry;

public class GuidedStudyManager {
    /**
     * Preference key for the position counter; getCurrentId, increment and reset all use this same
     * key, so changing it would make every stored position unreadable and send users back to the
     * default position.
     */
    public static final String PREF_CURRENT_ID = "current_id";
    /**
     * Starting position, the index of the first entry in a sequence; it is returned before
     * anything has been stored and is the value reset writes back.
     */
    public static final int PREF_CURRENT_ID_DEF = 0;

    /**
     * Fixed set of entries sharing one shape: the constants declared first pass true for
     * hasIntent, and the ones whose names start with HINT pass false and share the title HINT.
     */
    public enum LgvpcvGuidedStudyEntry implements GuidedStudyEntry {

        /**
         * Arguments are name, title, text and hasIntent, in that order; the title is what
         * getTitleForCurrentVehicle returns and the text is what getTextForCurrentVehicle returns.
         */
        ABOUT_THEORY_TEST("About the Theory Test","You’re new here aren’t you?", "The current Theory Test comprises a large number of questions covering a range of driving related topics. Before you start reviewing, learning and understanding the information covered in the test, it is a good idea to understand the test itself.", true),

        HIGHWAY_CODE("Highway code","Do you know your Highway Code?", "This app includes a full, up to date, searchable copy of the Highway Code. It is not the world’s most exciting read, but it is a really good idea to refer to it during the learning process.", true),

        LEARN_BY_PRACTICE("Learn by practice","Time to get interactive!", "Now that you have reviewed some of the learning material, it is time to start getting a feel for the kind of questions that are asked. In a practice session you will answer 20 questions, with immediate feedback and access to hints, explanations and links to the Highway Code.", true),

        BECOMING_A_LORRY_BUS_DRIVER("Becoming a lorry or bus driver","Becoming A Lorry Or Bus Driver", "Learn about the steps involved in becoming a lorry or bus driver.", true),

        OBTAINING_CPC("Obtaining your Driver CPC","Obtaining your Driver CPC", "Learn about the Driver CPC (Certificate of Professional Competence) test – that you must pass if you plan on taking paid work as an LGV or PCV driver.", true),

        STOPPING_DISTANCES("Stopping distances","Confident on braking and stopping distances?", "One of the topics that people often struggle with is stopping/braking distances. This Driving Test Success product includes a guide to understanding and memorising stopping distances.", true),

        ROAD_SIGNS("Road signs","Do you know your signs?", "There are a lot of road signs in the Highway Code. It is a good idea to make sure you are confident on them as they are bound to figure in your Theory Test. The road sign test option will provide 20 random questions exclusively on road signs.", true),

        ANALYSE_PROGRESS("Analyse progress","Have you checked your progress recently?", "This app has a fully featured progress monitor which you can use to guide your study to best effect – and to help you to determine when you are ready to sit your Theory Test.", true),

        MOCK_TEST("Mock test","Feel ready for the test?", "It looks as if you are getting close to being ready for your test. It is time to start doing mock tests. A mock test is timed, contains the right number of questions, picked using a similar strategy to the real test and looks like the real test. It is the best way to prepare for the ‘real thing’.", true),

        ABOUT_HAZARD_PERCEPTION("About the hazard perception","Do you know what to expect in the hazard perception test?", "More people fail their Theory Test because of the hazard perception element than the multiple choice part. It is a good idea to fully understand what the test is about and how it works.", true),

        ABOUT_SHOW_ME_TELL_ME_TEST("About the Show Me Tell Me test","Do you know what to expect in your Show Me Tell Me test?", "This Complete Theory Test app includes a wealth of information and advice about the show-me-tell-me section.", true),

        DRIVING_STANDARD("Driving Standard","The DVSA Driving Standard", "This document is included mostly for the benefit of ADIs. It lays down in black and white the skills knowledge and understanding required to be a safe and responsible driver.", true),

        THEORY_TEST_CENTRES("Theory test centres","Theory test centres…", "It looks as if you are pretty much ready to take your test. Time to start thinking about booking it and finding out where your nearest Theory Test centre is.", true),

        PRACTICAL_TEST_CENTRES("Practical test centres","Practical test centres…", "There can be a substantial waiting list for driving tests – depending on where you live. You will need to book in advance. The DVSA publishes a list of all of the UK’s test centres on their web site which you can access from within the app. It’s a good idea to find out where your nearest test centre is, well in advance of your test day.", true),


        /**
         * From here to the end of the declaration every constant passes false for hasIntent and
         * HINT as its title, so only the body text tells these apart when shown; the name keeps a
         * distinct label per hint.
         */
        HINT_WET("HINT Wet","HINT","When driving in wet conditions, leave a bigger gap. Braking distances in the wet can be twice as long as in the dry.",false),

        HINT_SNOW("HINT Snow","HINT","If the roads have snow and ice, consider carefully the importance of your journey before setting out. Only drive if it is essential – and if it is, remember to leave bigger gaps. Braking distances on ice can be up to ten times as long as in the dry.",false),

        HINT_FOG("HINT Fog","HINT","When driving in fog, remember to turn on your fog lights when visibility drops below 100 metres. Equally important, remember to turn them off again when visibility improves",false),

        HINT_READ_QUESTION("HINT Read Question","HINT","Always read the question carefully. There are no trick questions – but sometimes the exact wording is important… This is especially true of questions about braking distances and stopping distances",false),

        HINT_ALLOW_SPACE("HINT Allow Space","HINT","Always drive to maintain a safety bubble around your vehicle. Try to avoid sitting in the blind spot of another vehicle for a moment longer than you have to",false),

        HINT_MIRRORS_INDICATORS("HINT Mirrors Indicators","HINT","When you have passed – continue to use your mirrors and indicators as you have been taught – and do your best to continue learning",false),

        HINT_ECOSAFE("HINT Ecosafe","HINT","Be environmentally aware. Try to minimise your impact on the environment by driving to EcoSafe principles.",false),

        HINT_MAINTENANCE_REGULAR_CHECKS("HINT Maintenance Regular Checks","HINT","Make regular checks on your vehicle to ensure it is roadworthy: Tyres, water, oil, lights and indicators can be easily checked.",false),

        HINT_NIGHT("HINT Night","HINT","At night, it is usually possible to predict the appearance of oncoming traffic from headlight patterns. This allows you to avoid dazzling drivers by dipping your headlights BEFORE you can see them.",false),

        HINT_EXTRA_TRAINING("HINT Extra Training","HINT","Consider taking extra training after you have passed.",false),

        HINT_MINI_ROUNDABOUT("HINT Mini Roundabout","HINT","When negotiating a mini roundabout, indicate as if it was a cross-roads junction.",false),

        HINT_MAINTENANCE_TYRES("HINT Maintenance Tyres","HINT","Always keep your vehicle in a good state of maintenance. This is especially important where your tyres are concerned. Check the tread for wear, the sidewalls for bulges and the pressure as frequently as possible.",false),

        HINT_IMPAIRED("HINT Impaired","HINT","Never drive if you are impaired for any reason; be that through tiredness, alcohol, drugs (prescription or otherwise), illness, emotion or stress.",false),

        HINT_ALERT("HINT Alert","HINT","It is important that you remain alert at all times when driving. A moment’s lack of concentration can have life changing consequences for people inside and outside the vehicle.",false),

        HINT_REST("HINT Rest","HINT","Break up long journeys with rest stops. It is a good idea to stop at least every 2 hours. When you are newly-qualified, you should stop more frequently – perhaps every hour.",false),

        HINT_ATTITUDE("HINT Attitude","HINT","Don’t allow the bad attitude of another driver to break your concentration – and always avoid retaliating if someone does something that annoys you on the road.",false),

        HINT_SMOOTH("HINT Smooth","HINT","Try to drive as smoothly as possible. Not only will this be less tiring for you and any passengers, it reduces wear and tear on the vehicle and saves fuel.",false),

        HINT_SPEED("HINT Speed","HINT","Observe all speed limits, but pay special attention to 20 and 30 mph limits. These are there to protect pedestrians and other vulnerable road users. Even a small amount of excess speed can severely reduce survivability rates.",false),

        HINT_SAFE_GAP("HINT Safe Gap","HINT","Leave a safe gap between you and the car ahead of you (at least 2 seconds in good conditions). Leaving a safe gap is arguably one of the biggest differentiators between good drivers and bad drivers, safe driving and dangerous driving.",false),

        HINT_LOOK_AHEAD("HINT Look Ahead","HINT","Look ahead and think ahead. Don’t focus on the road immediately ahead of your vehicle – look further ahead and watch out for movement in your peripheral view and mirrors.",false),

        HINT_CARE_PARKING("HINT Care Parking","HINT","Take care when parking – be considerate to others and avoid blocking access to lowered kerbs, property, parking etc.",false),

        HINT_OVERTAKING("HINT Overtaking","HINT","When driving on a dual carriageway or motorway always return to the left-most lane when you have finished overtaking. Never travel in lanes 2, 3 or 4 unnecessarily.",false),

        HINT_COLD_WEATHER("HINT Cold Weather","HINT","At all times, but especially when driving in cold weather, ensure that your windscreen washer bottle is full and contains plenty of additive to prevent it from freezing and to help keep the screen clear.",false),

        HINT_SIGNS_TRIANGLE("HINT Signs Triangle","HINT","Triangular signs give warnings – the pictogram in the centre of the sign tells you what danger to expect.",false),

        HINT_SIGNS_ROUND("HINT Signs Round","HINT","Round signs give orders: Red borders tell you not to do something, blue borders tell you you MUST do something.",false),

        HINT_SIGNS_RECTANGLE("HINT Signs Rectangle","HINT","Rectangular signs give information. The background colour tells you what kind of information: Brown is for tourist attractions, green is for A roads, blue is for motorways.",false);

        @Override
        public String getTitleForCurrentVehicle(Context context) {
            return mTitle;
        }

        /**
         * Same pattern as the title: the stored body text comes back unchanged, and the Context is
         * not read.
         */
        @Override
        public String getTextForCurrentVehicle(Context context) { return mText; }

        /**
         * Reports the flag fixed at construction, which cannot change later, unlike the string
         * fields below.
         */
        @Override
        public boolean hasIntent() {return mHasIntent; }


        /**
         * Short label from the first constructor argument; none of the three overridden methods
         * return it.
         */
        public String mName;
        /**
         * Public and not final, so a write to this field or to mText is seen by every later use of
         * that constant, because each enum constant exists only once in the process.
         */
        public String mTitle;
        public String mText;
        /**
         * Final, unlike the strings above, so whether an entry has an intent is fixed once the
         * constant is created.
         */
        public final boolean mHasIntent;

        /**
         * Enum constructors are implicitly private, so only the constant declarations above create
         * instances. Each argument is copied into its field without checks, so a null text would
         * come back as null from getTextForCurrentVehicle.
         */
        LgvpcvGuidedStudyEntry(final String name, final String title, final String text, final boolean hasIntent) {
            mName = name;
            mTitle = title;
            mText = text;
            mHasIntent = hasIntent;
        }
    }

    /**
     * Second entry set with the same fields and getters as the first, but with its own topics and
     * its own hint wording; the two sets do not share constants.
     */
    public enum AdiGuidedStudyEntry implements GuidedStudyEntry {

        ABOUT_THEORY_TEST("About the Theory Test","You’re new here aren’t you?", "The current Theory Test comprises a large number of questions covering 4 bands: 1: Road procedure. 2: Traffic signs, signals, car control, pedestrians, mechanical knowledge. 3: Driving Test, disabilities. law 4: Publications, instructional techniques. Before you start reviewing, learning and understanding the information covered in the test, it is a good idea to understand the test itself.", true),

        HIGHWAY_CODE("Highway code","Do you know your Highway Code?","This app includes a full, up to date, searchable copy of the Highway Code. It is not the world’s most exciting read, but it is a really good idea to refer to it during the learning process.", true),

        LEARN_BY_PRACTICE("Learn by practice","Time to get interactive!","Now that you have reviewed some of the learning material, it is time to start getting a feel for the kind of questions that are asked.  In a practice session you will answer 20 questions, with immediate feedback and access to hints, explanations and links to the Highway Code.", true),

        STOPPING_DISTANCES("Stopping distances","Confident on braking and stopping distances?","One of the topics that people often struggle with is stopping/braking distances. This Complete ADI Theory Test app includes a guide to understanding and memorising stopping distances.", true),

        ANALYSE_PROGRESS("Analyse progress","Have you checked your progress recently?","This Complete ADI Theory Test app has a fully featured progress monitor which you can use to guide your study to best effect – and to help you to determine when you are ready to sit your Part 1 test.", true),

        MOCK_TEST("Mock test","Feel ready for the test?","It looks as if you are getting close to being ready for your test. It is time to start doing mock tests. A mock test is timed, contains the right number of questions, which are picked using a similar strategy to the real test and looks like the real test. It is the best way to prepare for the ‘real thing’.", true),

        ABOUT_HAZARD_PERCEPTION("About the hazard perception","Do you know what to expect in the hazard perception test?","More people fail their Theory Test because of the hazard perception element than the multiple choice part. It is a good idea to fully understand what the test is about and how it works.", true),

        ABOUT_PRACTICAL_TEST("About the practical test","Do you know what to expect in your practical test?","The Complete ADI Theory Test app includes a wealth of information and advice about the show-me-tell-me section.", true),

        /**
         * A topic entry that passes false for hasIntent even though its title is not HINT, so in
         * this set hasIntent alone does not separate topics from hints.
         */
        RECORD("Driver Record","Recording your progress to a full license","The driver record is a handy PDF document that you can use to chart your own and your students' progress through the learning process to get your license.", false),

        DRIVING_SYLLABUS("Driving Syllabus","The DVSA Driving Syllabus","This document is the DVSA’s official syllabus for learner drivers and contains an itemised list of the knowledge that a learner driver should have at the point they qualify for a full license. In many respects it can be considered the ADI's bible.", true),

        DRIVING_STANDARD("Driving Standard","The DVSA Driving Standard","This document lays down in black and white the skills knowledge and understanding required to be a safe and responsible driver.",true),

        YOUNG_DRIVE_SAFELY("Helping young drivers drive safely","Further information for parents","3000 car drivers aged less than 25 are killed or seriously injured on Britain’s roads each year. The information in this ROSPA-produced document is aimed at parents of young and newly qualified drivers and aims to help to drive down that statistic.  It may be useful to signpost this document to your future learners",true),

        THEORY_TEST_CENTRES("Theory test centres","Theory test centres","It looks as if you are pretty much ready to take your test. Time to start thinking about booking it and finding out where your nearest Theory Test centre is.",true),

        PRACTICAL_TEST_CENTRES("Practical test centres", "Practical test centres", "There can be a substantial waiting list for driving tests – depending on where you live. You will need to book in advance. The DVSA publishes a list of all of the UK’s test centres on their web site which you can access from within the app. It’s a good idea to find out where your nearest test centre is, well in advance of your test day.", true),

        ECOSAFE_DRIVING("Ecosafe driving","Want to drive more safely and at less cost?","Read our Eco Safe guide to learn and understand the driving techniques that help you to achieve maximum fuel economy, whilst reducing risks. This guide will teach you about smooth driving, engine management, and a range of other techniques to maximise your MPG.", true),

        /**
         * Hints begin here and run to the end of the declaration, each with title HINT and
         * hasIntent false.
         */
        HINT_WET("HINT Wet","HINT","When driving in wet conditions, leave a bigger gap.  Braking distances in the wet can be twice as long as in the dry",false),

        HINT_SNOW("HINT Snow","HINT","If the roads have snow and ice, consider carefully the importance of your journey before setting out.  Only drive if it is essential – and if it is, remember to leave bigger gaps. Braking distances on ice can be up to ten times as long as in the dry.",false),

        HINT_FOG("HINT Fog","HINT","When driving in fog, remember to turn on your fog lights when visibility drops below 100 metres.  Equally important, remember to turn them off again when visibility improves",false),

        HINT_READ_QUESTION("HINT Read Question","HINT","Always read the question carefully.  There are no trick questions – but sometimes the exact wording is important…  This is especially true of questions about braking distances and stopping distances",false),

        HINT_ALLOW_SPACE("HINT Allow Space","HINT","Always drive to maintain a safety bubble around your vehicle.  Try to avoid sitting in the blind spot of another vehicle for a moment longer than you have to",false),

        HINT_MIRRORS_INDICATORS("HINT Mirrors Indicators","HINT","When you have passed – continue to use the knowledge and skills you have gained – and do your best to continue learning",false),

        HINT_ECOSAFE("HINT Ecosafe","HINT","Be environmentally aware.  Try to minimise your impact on the environment by driving and teaching to EcoSafe principles.",false),

        HINT_MAINTENANCE_REGULAR_CHECKS("HINT Maintenance Regular Checks","HINT","Make regular checks on your vehicle to ensure it is roadworthy:  Tyres, water, oil, lights and indicators can be easily checked.",false),

        HINT_NIGHT("HINT Night","HINT","At night, it is usually possible to predict the appearance of oncoming traffic from headlight patterns. This allows you to avoid dazzling drivers by dipping your headlights BEFORE you can see them.  Teach your students to anticipate.",false),

        HINT_EXTRA_TRAINING("HINT Extra Training","HINT","Always advise your students to take extra training after they have passed.  The Pass Plus scheme is a great way for them to enhance their skills quickly, and can help to reduce their insurance premiums.",false),

        HINT_MINI_ROUNDABOUT("HINT Mini Roundabout","HINT","When driving around a mini roundabout, indicate as if it was a cross-roads junction.",false),

        HINT_MAINTENANCE_TYRES("HINT Maintenance Tyres","HINT","Always keep your vehicle in a good state of maintenance.  This is especially important where your tyres are concerned.  Check the tread for wear, the sidewalls for bulges and the pressure as frequently as possible.",false),

        HINT_IMPAIRED("HINT Impaired","HINT","Never drive if you are impaired for any reason; be that through tiredness, alcohol, drugs (prescription or otherwise), illness, emotion or stress.",false),

        HINT_ALERT("HINT Alert","HINT","It is important that you remain alert at all times when driving.  A moment’s lack of concentration can have life changing consequences for people inside and outside the vehicle.",false),

        HINT_REST("HINT Rest","HINT","Tell your students to break up long journeys with rest stops.  It is a good idea to stop at least every 2 hours.  When newly-qualified, they should stop more frequently – perhaps every hour.",false),

        HINT_ATTITUDE("HINT Attitude","HINT","Don’t allow the bad attitude of another driver to break your concentration – and always avoid retaliating if someone does something that annoys you on the road.",false),

        HINT_SMOOTH("HINT Smooth","HINT","Try to drive as smoothly as possible.  Not only will this be less tiring for you and your passengers, it reduces wear and tear on the vehicle and saves fuel.",false),

        HINT_REVERSE_PARK("HINT Reverse Park","HINT","Try to reverse park whenever possible… It is much easier and safer to pull out of a parking space in a forwards direction.",false),

        HINT_SPEED("HINT Speed","HINT","Observe all speed limits, but pay special attention to 20 and 30 mph limits.  These are there to protect pedestrians and other vulnerable road users.  Even a small amount of excess speed can severely reduce survivability rates.",false),

        HINT_SAFE_GAP("HINT Safe Gap","HINT","Leave a safe gap between you and the car ahead of you (at least 2 seconds in good conditions).  Leaving a safe gap is arguably one of the biggest differentiators between good drivers and bad drivers, safe driving and dangerous driving.",false),

        HINT_LOOK_AHEAD("HINT Look Ahead","HINT","Look ahead and think ahead.  Don’t focus on the road immediately ahead of your vehicle – look further ahead and watch out for movement in your peripheral view and mirrors.",false),

        HINT_CARE_PARKING("HINT Care Parking","HINT","Take care when parking – be considerate to others and avoid blocking access to lowered kerbs, property, parking etc.",false),

        HINT_OVERTAKING("HINT Overtaking","HINT","When driving on a dual carriageway or motorway always return to the left-most lane when you have finished overtaking.  Never travel in lanes 2, 3 or 4 unnecessarily.",false),

        HINT_COLD_WEATHER("HINT Cold Weather","HINT","When driving in cold weather, ensure that your windscreen washer bottle is full and contains plenty of additive to prevent it from freezing and to help keep the screen clear.",false),

        HINT_SIGNS_TRIANGLE("HINT Signs Triangle","HINT","Triangular signs give warnings – the pictogram in the centre of the sign tells you what danger to expect.",false),

        HINT_SIGNS_ROUND("HINT Signs Round","HINT","Round signs give orders:  Red borders tell you not to do something, blue borders tell you you MUST do something.",false),

        HINT_SIGNS_RECTANGLE("HINT Sings Rectangle","HINT","Rectangular signs give information.  The background colour tells you what kind of information:  Brown is for tourist attractions, green is for A roads, blue is for motorways.",false);

        @Override
        public String getTitleForCurrentVehicle(Context context) {
            return mTitle;
        }

        @Override
        public String getTextForCurrentVehicle(Context context) { return mText; }

        @Override
        public boolean hasIntent() {return mHasIntent; }


        /**
         * Same public, non-final string fields as the other set, with the same effect that a write
         * is shared by every use of the constant.
         */
        public String mName;
        public String mTitle;
        public String mText;
        public final boolean mHasIntent;

        /**
         * Declared private explicitly, which has the same effect as the implicit private
         * constructor of the other set.
         */
        private AdiGuidedStudyEntry(final String name, final String title, final String text, final boolean hasIntent) {
            mName = name;
            mTitle = title;
            mText = text;
            mHasIntent = hasIntent;
        }
    }


    /**
     * Fetches the intent for the current position, then advances. The intent is read before
     * increment so that it belongs to the entry the user is on; swapping the two calls would skip
     * an entry. Once the counter has reached the first hint index, increment leaves it there, so
     * repeated calls keep asking GuidedStudySequence.getIntent at that same stored position.
     */
    public static Intent getCurrentIntentIfAnyAndProceed(final Context context) {

        // A null Context returns null before any preference access, so the counter is left
        // untouched; both getIntent and increment need the Context to reach stored state.
        if (null==context)
            return null;

        final Intent intent = GuidedStudySequence.getIntent(context);
        increment(context);
        return intent;
    }

    /**
     * Same read-then-advance order as the intent method, but it returns the entry itself from
     * getCurrentEntry. Example: with a stored id of 2 and a first hint index of 5, it returns
     * sequence[2] and stores 3; with a stored id of 5, it returns a random hint and stores
     * nothing.
     */
    public static GuidedStudyEntry getCurrentEntryAndProceed(final Context context) {

        if (null==context)
            return null;

        final GuidedStudyEntry guidedStudyEntry = getCurrentEntry(context);
        increment(context);
        return guidedStudyEntry;
    }

    /**
     * Reads the stored position, the active sequence and where its hints start, all through the
     * same Context, so GuidedStudySequence decides which enum's entries come back. It does not
     * advance the counter, so calling it twice in the guided part returns the same entry twice.
     * Unlike the AndProceed methods, it has no null check on the Context.
     */
    public static GuidedStudyEntry getCurrentEntry(final Context context) {

        final int currentId = getCurrentId(context);
        final GuidedStudyEntry[] currentSequence = GuidedStudySequence.getCurrentSequence(context);
        final int currentFirstHintIndex = GuidedStudySequence.getCurrentFirstHintIndex(context);

        // Guided part: the stored id is used directly as the array index, so ids from 0 up to
        // firstHintIndex minus 1 map to the entries in sequence order.
        if (currentId<currentFirstHintIndex) {
            return currentSequence[currentId];
        }

        // Once the guided entries are used up, pick a random hint from the rest of the sequence
        final float range = (float) (currentSequence.length - currentFirstHintIndex);
        // Math.random() returns a value in [0, 1), so the cast truncates the product to a whole
        // offset from 0 to range minus 1. Example: with a length of 40 and a first hint index of
        // 14, range is 26; a draw of 0.999 gives 14 + 25.97 = 39.97, which becomes 39, the last
        // slot, and a draw of 0.0 gives 14. The same hint can come up on consecutive calls, since
        // earlier picks are not recorded.
        final int index = (int)(currentFirstHintIndex + (Math.random() * range));
        return currentSequence[index];
    }

    /**
     * Position counter read from preferences; the default applies until increment or reset first
     * writes a value.
     */
    public static int getCurrentId(final Context context) {
        return CoreUserPreferences.getPreferences(context).getInt(PREF_CURRENT_ID, PREF_CURRENT_ID_DEF);
    }

    /**
     * Advances the counter by one only while it is below the first hint index, so it stops at that
     * index and never grows past it. After that, getCurrentEntry keeps choosing random hints.
     * Example: with a first hint index of 3, a stored 2 becomes 3, and further calls leave it at
     * 3.
     */
    public static void increment(final Context context) {

        final int currentId = getCurrentId(context);

        // The bound is re-read from the active sequence on each call, so a stored value already at
        // or above it is left unchanged. apply() updates the in-memory preferences at once and
        // writes to storage in the background, so a following getCurrentId call already sees the
        // new value.
        if (currentId<GuidedStudySequence.getCurrentFirstHintIndex(context))
            CoreUserPreferences.getPreferences(context).edit().putInt(PREF_CURRENT_ID, currentId+1).apply();
    }

    /**
     * Restarts the guided part: with the stored position back at the default, the next
     * getCurrentEntry returns the first entry of whichever sequence is active.
     */
    public static void reset(final Context context) {
        CoreUserPreferences.getPreferences(context).edit().putInt(PREF_CURRENT_ID, PREF_CURRENT_ID_DEF).apply();
    }

    /**
     * Static and fixed when the class is initialised. It counts every element of LGVPCV_SEQUENCE
     * alone, guided entries and hints together, so it does not follow whichever sequence
     * getCurrentSequence returns.
     */
    public static final int TOTAL_COUNT = GuidedStudySequence.LGVPCV_SEQUENCE.length;
}
