/*
 * Builds, once at construction, a lookup from each authentication method to the one strategy that
 * claims it, and hands that strategy out on request. Every strategy given is asked about every
 * AuthMethod value. If two different strategy objects claim one method, construction fails with an
 * IllegalStateException. A method that no strategy claims is only caught later, when it is
 * requested.
 */
package com.lanvirio.mobileauth.otp.radius.strategy;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
 * Factory to select the appropriate strategy for a given authentication method.
 */
@Component
public class AuthenticationStrategyFactory
{
    private final Map<AuthMethod, AuthenticationStrategy> strategies;

    public AuthenticationStrategyFactory(List<AuthenticationStrategy> strategyList)
    {
        // A strategy that claims several methods yields one entry per method, and the EnumMap
        // keeps its keys in the enum's declaration order.
        Map<AuthMethod, AuthenticationStrategy> map = strategyList.stream()
                .flatMap(strategy -> Arrays.stream(AuthMethod.values())
                        .filter(strategy::supports)
                        .map(method -> new AbstractMap.SimpleEntry<>(method, strategy)))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (existing, replacement) -> {
                    // The merge function runs only on a duplicate key, so the same instance listed
                    // twice is tolerated.
                    if (existing != replacement)
                    {
                        throw new IllegalStateException("AuthMethod " + existing + " claimed by " + existing.getClass().getSimpleName()
                                + " and " + replacement.getClass().getSimpleName());
                    }
                    return existing;
                }, () -> new EnumMap<>(AuthMethod.class)));
        // The map is wrapped read-only, so the lookup cannot change after construction.
        strategies = Collections.unmodifiableMap(map);
    }

    public AuthenticationStrategy getStrategy(AuthMethod authMethod)
    {
        AuthenticationStrategy strategy = strategies.get(authMethod);
        // An unclaimed method, or a null argument, finds no entry here and fails with
        // IllegalArgumentException instead of returning null.
        if (strategy == null)
        {
            throw new IllegalArgumentException("No strategy found for method: " + authMethod);
        }
        return strategy;
    }
}
