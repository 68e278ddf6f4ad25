// Plain stand-in for Brigadier's CommandContext: what a command runs with.
package com.mojang.brigadier.context;

/**
 * Carries no source or arguments, unlike Brigadier's context.
 */
public final class CommandContext<S> {
}
