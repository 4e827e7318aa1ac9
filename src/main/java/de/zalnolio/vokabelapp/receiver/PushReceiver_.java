/*
 * Final subclass of PushReceiver that declares no members of its own.
 */
package de.zalnolio.vokabelapp.receiver;

public final class PushReceiver_
    extends PushReceiver
{
}
