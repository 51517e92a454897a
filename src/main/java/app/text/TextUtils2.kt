package app.text

import android.content.res.Resources
import androidx.lifecycle.lifecycleScope
import app.main2.MainActivity
import java.text.Normalizer
import java.util.Locale

public object TextUtils2 {

    @JvmField
    val diacriticsPattern = "\\p{InCombiningDiacriticalMarks}+".toRegex()

    @JvmField
    val emailPattern = "([-+.!'\\w])+@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*".toRegex()

    /**
     * Usuwa z tekstu znaki spoza dozwolonego zestawu (litery, cyfry, białe znaki i wybrane znaki interpunkcyjne).
     */
    @JvmStatic
    fun stripInvalidChars(text: String): String {
        // \w is ASCII-only here, so \p{L} keeps Polish letters; for example "Zażółć #1" becomes
        // "Zażółć 1".
        val invalidChars = "[^\\p{L}\\w\\s.,!?:;\\-+@$%*'\"/]".toRegex()
        return invalidChars.replace(text, "")
    }

    /**
     * Zamienia pierwszy prefiks odpowiedzi (Re:, RE:, Od:, Odp:) na „Odpowiedź ” i usuwa pozostałe.
     */
    @JvmStatic
    fun String.removeReplyPrefixes(): String {
        // Case-sensitive and matched anywhere in the text, not only at the start; "re:" is kept.
        val prefixRegex = "(Re:|RE:|Od:|Odp:)".toRegex()
        var sub = prefixRegex.replaceFirst(this, "Odpowiedź ")
        // The replacement text contains no colon, so this pass cannot strip it. Spaces are not
        // collapsed: "Re: Odp: Test" becomes "Odpowiedź   Test".
        sub = sub.replace(prefixRegex, "")

        return sub
    }

    /**
     * Uruchamia zachowanie w cyklu życia aktywności.
     */
    @JvmStatic
    fun launchInLifecycle(activity: MainActivity, block: () -> Unit) {
        // The block waits until the lifecycle is at least CREATED and is cancelled on destroy.
        activity.lifecycleScope.launchWhenCreated {
            block()
        }
    }

    /**
     * Pobiera lokalizowany ciąg znaków z tablicy zasobów, uwzględniając liczebnik.
     *
     * @param resourceId ID zasobu tekstowego
     * @param quantity liczba dla pluralizacji
     */
    @JvmStatic
    fun Resources.getPluralString(resourceId: Int, quantity: Int): String {
        // The array needs at least three entries, in the order one, 2-4, rest.
        val forms = getStringArray(resourceId)
        val index = when {
            quantity == 1 -> 0 // Forma pojedyncza
            // Examples: 22 gives 1; 12, 21 and 0 give 2.
            quantity % 10 in 2..4 && (quantity % 100 !in 10..19) -> 1 // Forma 2-4
            else -> 2 // Reszta form
        }
        return forms[index]
    }

    /**
     * Uproszczona wersja metody [toLowerCase] ze znajomością Polskiego alfabetu.
     */
    @JvmStatic
    fun String.toPolishLowerCase(): String = lowercase(Locale("pl", "PL"))

    /**
     * Usuwa polskie znaki diakrytyczne.
     */
    @JvmStatic
    fun String.removePolishDiacritics(): String {
        // Dekompozycja znaków na osobne znaki + znaki diakrytyczne
        val decomposed = Normalizer.normalize(this, Normalizer.Form.NFD)

        // Usunięcie wszystkich znaków diakrytycznych (̨, ̋, ̃, itd.)
        val newSubject = diacriticsPattern.replace(decomposed, "")

        // Specjalna obsługa ł/Ł, które nie są rozkładane w dekompozycji
        return newSubject
            .replace('ł', 'l')
            .replace('Ł', 'L')
    }
}
