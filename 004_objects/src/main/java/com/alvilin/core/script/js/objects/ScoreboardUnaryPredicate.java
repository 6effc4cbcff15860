package com.alvilin.core.script.js.objects;

import com.alvilin.client.persistence.Favorite;
import com.alvilin.client.persistence.common.POType;
import com.gartaro.langutil.templates.UnaryPredicate;

import java.io.Serializable;

/**
 * Accepts the favorites that are scoreboards. It is sent to the server with the request, so it is
 * Serializable.
 */
public class ScoreboardUnaryPredicate implements UnaryPredicate<Favorite>, Serializable {
    private static final long serialVersionUID = 1L;

    public boolean execute(Favorite favorite) {
        return favorite.getItemRef() != null && favorite.getItemRef().getType() == POType.Scoreboard;
    }
}
