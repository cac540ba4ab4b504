/*
 * Defines the Highway Code table of contents as fixed lists of HighwayCodeItem, built once when
 * this file's top-level values are first used. highwayCodeIndexAll is the full ordered list of 49
 * entries, and both highwayCodeIndexMenu and findItemFromRelativePath read from it, so its order
 * sets the menu order and its paths are what lookups match. Three entries set hideFromMenu: the
 * opening Index.htm entry and the two umbrella ranges 103-158 and 159-203, whose narrower
 * sub-sections follow them as separate entries, so the order-preserving filter leaves 46 menu
 * entries. highwayCodeRoadSigns is a separate list that repeats eleven all-list entries field for
 * field.
 */
package uk.co.dalsanor.learn2.menu.hwc

/**
 * Table of contents of the Highway Code
 */
val highwayCodeIndexAll = listOf(
    HighwayCodeItem("Highway code", "Index.htm", "hwc/about/hwc", true),
    HighwayCodeItem("Highway Code Introduction", "Introduction.htm", "hwc/about/introduction"),
    HighwayCodeItem(name="1-35: Rules for pedestrians", path = "1-35)RulesForPedestrians.htm", usageKey = "hwc/learning/hwc1_35"),
    HighwayCodeItem(name="36-46: Rules for users of powered wheelchairs and mobility scooters", path = "36-46)RulesForUsersOfPoweredWheelchairsAndMobilityScooters.htm", usageKey = "hwc/learning/hwc36_46"),
    HighwayCodeItem(name="47-58: Rules about animals", path = "47-58)RulesAboutAnimals.htm", usageKey = "hwc/learning/hwc47_58"),
    HighwayCodeItem(name="59-82: Rules for cyclists", path = "59-82)RulesForCyclists.htm", usageKey = "hwc/learning/hwc59_82"),
    HighwayCodeItem(name="83-88: Rules for motorcyclists", path = "83-88)RulesForMotorcyclists.htm", usageKey = "hwc/learning/hwc83_88"),
    HighwayCodeItem(name="89-102: Rules for drivers and motorcyclists", path = "89-102)RulesForDriversAndMotorcyclists.htm", usageKey = "hwc/learning/hwc89_102_u1"),
    HighwayCodeItem(name="103-158: General Rules Techniques And Advice For All Drivers And Riders", path = "103-158)GeneralRulesTechniquesAndAdviceForAllDriversAndRiders.htm", usageKey = "hwc/learning/hwc103_158", hideFromMenu = true),
    HighwayCodeItem(name="103-112: Signals", path = "103-112)Signals.htm", usageKey = "hwc/learning/hwc103_112"),
    HighwayCodeItem(name="113-116: Lighting Requirements", path = "113-116)LightingRequirements.htm", usageKey = "hwc/learning/hwc113_116"),
    HighwayCodeItem(name="117-126: Control Of The Vehicle", path = "117-126)ControlOfTheVehicle.htm", usageKey = "hwc/learning/hwc117_126_u1"),
    HighwayCodeItem(name="127-132: Lines And Lane Markings On The Road", path = "127-132)LinesAndLaneMarkingsOnTheRoad.htm", usageKey = "hwc/learning/hwc127_132"),
    HighwayCodeItem(name="133-143: Multi-Lane Carriageways", path = "133-143)Multi-LaneCarriageways.htm", usageKey = "hwc/learning/hwc133_143_u1"),
    HighwayCodeItem(name="144-158: General Advice", path = "144-158)GeneralAdvice.htm", usageKey = "hwc/learning/hwc144_158"),
    HighwayCodeItem(name="159-203: Using The Road", path = "159-203)UsingTheRoad.htm", usageKey = "hwc/learning/hwc159_203", hideFromMenu = true),
    HighwayCodeItem(name="159-161: General Rules", path = "159-161)GeneralRules.htm", usageKey = "hwc/learning/hwc159_161"),
    HighwayCodeItem(name="162-169: Overtaking", path = "162-169)Overtaking.htm", usageKey = "hwc/learning/hwc162_169"),
    HighwayCodeItem(name="170-183: Road Junctions", path = "170-183)RoadJunctions.htm", usageKey = "hwc/learning/hwc170_183"),
    HighwayCodeItem(name="184-190: Roundabouts", path = "184-190)Roundabouts.htm", usageKey = "hwc/learning/hwc184_190"),
    HighwayCodeItem(name="191-199: Pedestrian Crossings", path = "191-199)PedestrianCrossings.htm", usageKey = "hwc/learning/hwc191_199"),
    HighwayCodeItem(name="200-203: Reversing", path = "200-203)Reversing.htm", usageKey = "hwc/learning/hwc200_203"),
    HighwayCodeItem(name="204-225: Road users requiring extra care", path = "204-225)RoadUsersRequiringExtraCare.htm", usageKey = "hwc/learning/hwc204_225"),
    HighwayCodeItem(name="226-237: Driving in adverse weather conditions", path = "226-237)DrivingInAdverseWeatherConditions.htm", usageKey = "hwc/learning/hwc226_237"),
    HighwayCodeItem(name="238-252: Waiting and parking", path = "238-252)WaitingAndParking.htm", usageKey = "hwc/learning/hwc238_252"),
    HighwayCodeItem(name="253-274: Motorways", path = "253-274)Motorways.htm", usageKey = "hwc/learning/hwc253_274_u1"),
    HighwayCodeItem(name="275-287: Breakdowns and incidents", path = "275-287)BreakdownsAndIncidents.htm", usageKey = "hwc/learning/hwc275_287_u1"),
    HighwayCodeItem(name="288-307: Road works, level crossings and tramways", path = "288-307)RoadworksLevelCrossingsAndTramways.htm", usageKey = "hwc/learning/hwc288_307_u1"),
    HighwayCodeItem(name="Light signals controlling traffic", path = "LightSignalsControllingTraffic.htm", usageKey = "hwc/learning/hwclights"),
    HighwayCodeItem(name="Signals to other road users", path = "SignalsToOtherRoadUsers.htm", usageKey = "hwc/learning/hwcsignalsother"),
    HighwayCodeItem(name="Signals by authorised persons", path = "SignalsByAuthorisedPersons.htm", usageKey = "hwc/learning/hwcsignalsauthorised"),
    HighwayCodeItem(name="Signs giving orders", path = "SignsGivingOrders.htm", usageKey = "hwc/learning/hwcsigns"),
    HighwayCodeItem(name="Warning signs", path = "WarningSigns.htm", usageKey = "hwc/learning/hwcwarning"),
    HighwayCodeItem(name="Direction signs", path = "DirectionSigns.htm", usageKey = "hwc/learning/hwcdirectionsigns"),
    HighwayCodeItem(name="Information signs", path = "InformationSigns.htm", usageKey = "hwc/learning/hwcinformationsigns"),
    HighwayCodeItem(name="Road works signs", path = "RoadworksSigns.htm", usageKey = "hwc/learning/hwcroadworks"),
    HighwayCodeItem(name="Road markings", path = "RoadMarkings.htm", usageKey = "hwc/learning/hwcroadmarkings"),
    HighwayCodeItem(name="Vehicle markings", path = "VehicleMarkings.htm", usageKey = "hwc/learning/hwcvehicle"),
    HighwayCodeItem(name="Annex 1: You and your bicycle", path = "Annexe1)YouAndYourBicycle.htm", usageKey = "hwc/learning/hwcannexe1"),
    HighwayCodeItem(name="Annex 2: Motorcycle licence requirements", path = "Annexe2)MotorcycleLicenceRequirements.htm", usageKey = "hwc/learning/hwcannexe2"),
    HighwayCodeItem(name="Annex 3: Motor vehicle documentation and learner driver requirements", path = "Annexe3)MotorVehicleDocumentationAndLearnerDriverRequirements.htm", usageKey = "hwc/learning/hwcannexe3"),
    HighwayCodeItem(name="Annex 4: The road user and the law", path = "Annexe4)TheRoadUserAndTheLaw.htm", usageKey = "hwc/learning/hwcannexe4"),
    HighwayCodeItem(name="Annex 5: Penalties", path = "Annexe5)Penalties.htm", usageKey = "hwc/learning/hwcannexe5"),
    HighwayCodeItem(name="Annex 6: Vehicle maintenance, safety and security", path = "Annexe6)VehicleMaintenanceSafetyAndSecurity.htm", usageKey = "hwc/learning/hwcannexe6"),
    HighwayCodeItem(name="Annex 7: First aid on the road", path = "Annexe7)FirstAidOnTheRoad.htm", usageKey = "hwc/learning/hwcannexe7"),
    HighwayCodeItem(name="Annex 8: Safety code for new drivers", path = "Annexe8)SafetyCodeForNewDrivers.htm", usageKey = "hwc/learning/hwcannexe8"),
    HighwayCodeItem(name="Other information", path = "OtherInformation.htm", usageKey = "hwc/learning/hwcother"),
    HighwayCodeItem(name="Index", path = "IndexIndex.htm", usageKey = "hwc/learning/hwcindex"),
    HighwayCodeItem(name="Traffic signs", path = "IndexTrafficSigns.htm", usageKey = "hwc/learning/hwcindextrafficsigns"),
)

/**
 * Only links that aren't hidden from menu
 */
val highwayCodeIndexMenu = highwayCodeIndexAll.filter {!it.hideFromMenu}

/**
 * HighwayCodeItem is a data class, so each entry here equals its twin in highwayCodeIndexAll only
 * while name, path, usageKey and hideFromMenu all match. Editing an entry in one list but not the
 * other breaks that equality, and a changed usageKey gives the two copies different progress keys.
 * The list keeps the all-list's relative order for these eleven entries but leaves out others such
 * as Index (IndexIndex.htm) and the annexes. Every entry here uses the default hideFromMenu of
 * false.
 */
val highwayCodeRoadSigns = listOf(
    HighwayCodeItem(name="Light signals controlling traffic", path = "LightSignalsControllingTraffic.htm", usageKey = "hwc/learning/hwclights"),
    HighwayCodeItem(name="Signals to other road users", path = "SignalsToOtherRoadUsers.htm", usageKey = "hwc/learning/hwcsignalsother"),
    HighwayCodeItem(name="Signals by authorised persons", path = "SignalsByAuthorisedPersons.htm", usageKey = "hwc/learning/hwcsignalsauthorised"),
    HighwayCodeItem(name="Signs giving orders", path = "SignsGivingOrders.htm", usageKey = "hwc/learning/hwcsigns"),
    HighwayCodeItem(name="Warning signs", path = "WarningSigns.htm", usageKey = "hwc/learning/hwcwarning"),
    HighwayCodeItem(name="Direction signs", path = "DirectionSigns.htm", usageKey = "hwc/learning/hwcdirectionsigns"),
    HighwayCodeItem(name="Information signs", path = "InformationSigns.htm", usageKey = "hwc/learning/hwcinformationsigns"),
    HighwayCodeItem(name="Road works signs", path = "RoadworksSigns.htm", usageKey = "hwc/learning/hwcroadworks"),
    HighwayCodeItem(name="Road markings", path = "RoadMarkings.htm", usageKey = "hwc/learning/hwcroadmarkings"),
    HighwayCodeItem(name="Vehicle markings", path = "VehicleMarkings.htm", usageKey = "hwc/learning/hwcvehicle"),
    HighwayCodeItem(name="Traffic signs", path = "IndexTrafficSigns.htm", usageKey = "hwc/learning/hwcindextrafficsigns"),
)

/**
 * Find from all items from given relative path
 */
fun findItemFromRelativePath(relativePath: String): HighwayCodeItem? {
    // Lookup scans highwayCodeIndexAll in order, compares with exact, case-sensitive string
    // equality, and returns the first match or null. The argument must be the whole stored path,
    // including the rule-range prefix: "184-190)Roundabouts.htm" finds the Roundabouts entry,
    // while "Roundabouts.htm" or an empty string returns null. Hidden entries can still be found,
    // so "Index.htm" returns the opening Highway code entry even though the menu list leaves it
    // out. highwayCodeRoadSigns is not searched, so a match is always the all-list instance, which
    // still equals its road-signs twin.
    return highwayCodeIndexAll.find { relativePath == it.path }
}
