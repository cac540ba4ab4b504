package uk.co.dalsanor.telemetry.core;

public final class R {}
