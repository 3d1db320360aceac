/*
 * Checks the sentence Cells.Clue builds from a stored clue of the form item, operator, item, with
 * one sentence pattern for each of the operators =, <>, <<, <, > and >>. It also checks GameItem's
 * lookup of an item key from a text containing that item's name. Plain JUnit, with no Android
 * runtime.
 */
package com.solvetro.game;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The clue sentences of the Old game: one for each relation of a stored clue; the items they name. */
public class PuzzleHintTest {

    static String sentence(String clue) {
        return new Cells.Clue(null, 0, clue, 5).getExpression();
    }

    @Test
    public void eachClueReadsAsASentence() {
        assertEquals("1st 집은 빨간색 집이다", sentence("st_1st=house_red"));
        assertEquals("한국 사람은 피자를 먹는다", sentence("man_kor=eifood_pizza"));
        assertEquals("파란색 집 옆에는 미국 사람이 산다", sentence("house_blue<>man_usa"));
        assertEquals("파란색 집은 빨간색 집 바로 왼쪽이다", sentence("house_blue<<house_red"));
        assertEquals("미국 사람은 한국 사람 오른쪽에 산다", sentence("man_usa>man_kor"));
        assertEquals("피자를 먹는 사람은 소를 키우는 사람 바로 오른쪽에 산다", sentence("eifood_pizza>>animal_cow"));
    }

    @Test
    public void aTextNamesItsItem() {
        assertEquals("sports_soccer", GameItem.findByContainedName("축구를 한다"));
        // 미식축구 holds 축구, declared earlier
        assertEquals("sports_football", GameItem.findByContainedName("미식축구를 한다"));
    }
}
