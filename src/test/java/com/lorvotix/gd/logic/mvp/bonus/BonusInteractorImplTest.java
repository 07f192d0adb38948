/*
 * Pins when bonuses are offered, from 50 on, and the discount cap: getDiscount(300, 100) gives the
 * full 100, while getDiscount(300, 200) stops at half of 300, which is 150.
 */
package com.lorvotix.gd.logic.mvp.bonus;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BonusInteractorImplTest {

    @Test
    public void bonusesAreOfferedFromFiftyAndCoverAtMostHalfTheTickets() {
        BonusInteractorImpl bonuses = new BonusInteractorImpl();
        assertTrue(bonuses.isBonusesAvailable(50f));
        assertFalse(bonuses.isBonusesAvailable(49.99f));
        assertEquals(100f, bonuses.getDiscount(300f, 100f), 0f);
        assertEquals(150f, bonuses.getDiscount(300f, 200f), 0f);
    }
}
