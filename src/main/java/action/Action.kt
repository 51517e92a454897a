package action

/** An action dispatched to the assistant's store (ul.dispatch). */
abstract class Action
