// Plain stand-in for Brigadier's CommandDispatcher: a typed line runs the literal named by its
// first word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, Command<S>> literals = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        literals.put(command.getLiteral(), command.getCommand());
    }

    public int execute(String input, S source) {
        // Matches only the first word and ignores the rest, where Brigadier parses the whole line
        // and throws CommandSyntaxException.
        String name = input.strip().split("\\s+")[0];
        Command<S> command = literals.get(name);
        if (command == null) {
            throw new IllegalArgumentException("Unknown or incomplete command: " + name);
        }
        return command.run(new CommandContext<>());
    }
}
