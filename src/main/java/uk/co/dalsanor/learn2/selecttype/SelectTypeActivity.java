/*
 * A concrete activity that only inherits SelectTypeBaseActivity's behaviour.
 */
package uk.co.dalsanor.learn2.selecttype;

public class SelectTypeActivity extends SelectTypeBaseActivity {}
