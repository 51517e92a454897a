package action

/** An action dispatched to the assistant's store (ul.u). */
abstract class Action
