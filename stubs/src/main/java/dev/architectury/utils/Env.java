// Stand-in for Architectury's Env.
package dev.architectury.utils;

/**
 * No SERVER constant here, unlike Architectury's Env.
 */
public enum Env { CLIENT }
