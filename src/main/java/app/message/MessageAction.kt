package app.message

import speech.ViewType

/**
 * The spoken commands. VoiceRecognitionListener acts on the ordinal, so the order is fixed:
 * triggers are matched in the lower-case recognized text; commandName goes into the event;
 * hasParameter adds the active item's folder id (LIST) or the sender's address to it.
 */
enum class MessageAction(
    val triggers: Set<String>,
    val viewType: ViewType,
    val commandName: String,
    val hasParameter: Boolean = false
) {
    MESSAGE_REMOVE(setOf("usuń", "skasuj"), ViewType.MESSAGE, "usun", true),
    MESSAGE_NEXT(setOf("następn", "dalej"), ViewType.MESSAGE, "nastepna"),
    MESSAGE_READ(setOf("czytaj", "przeczytaj"), ViewType.MESSAGE, "czytaj"),
    MESSAGE_BACK_TO_LIST(setOf("wróć", "powrót"), ViewType.MESSAGE, "wroc"),
    MAILING_REMOVE(setOf("usuń", "skasuj"), ViewType.MAILING, "usun", true),
    MAILING_NEXT(setOf("następn", "dalej"), ViewType.MAILING, "nastepna"),
    MESSAGE_CHECK_NEW(setOf("sprawdź", "odebrane"), ViewType.MESSAGE, "sprawdz"),
    MAILING_CHECK_NEW(setOf("sprawdź", "odebrane"), ViewType.MAILING, "sprawdz"),
    READ_ENTIRE_YES(AffirmativeAnswers.ANSWERS.map { it as String }.toSet(), ViewType.MESSAGE, "czytaj_calosc"),
    MESSAGE_CANCEL(setOf("koniec", "stop", "anuluj"), ViewType.MESSAGE, "koniec"),
    CREATE_NEW_MESSAGE(setOf("nowa wiadomość", "napisz"), ViewType.LIST, "nowa_wiadomosc"),
    NEW_MESSAGE_SEND(setOf("wyślij"), ViewType.NEW_MESSAGE, "wyslij"),
    LIST_CANCEL(setOf("koniec", "stop", "anuluj"), ViewType.LIST, "koniec"),
    LIST_CHECK_NEW(setOf("sprawdź", "nowe"), ViewType.LIST, "sprawdz"),
    MAILING_BACK_TO_LIST(setOf("lista", "wróć"), ViewType.MAILING, "lista"),
    LIST_OPEN(setOf("otwórz"), ViewType.LIST, "otworz", true),
    LIST_REMOVE(setOf("usuń"), ViewType.LIST, "usun", true),
    LIST_READ(setOf("czytaj"), ViewType.LIST, "czytaj", true),
    LIST_NEXT(setOf("następn", "dalej"), ViewType.LIST, "nastepna"),
    LIST_DELETE(setOf("skasuj"), ViewType.LIST, "skasuj", true),
    NEW_MESSAGE_CANCEL(setOf("anuluj", "koniec", "stop"), ViewType.NEW_MESSAGE, "anuluj")
}
