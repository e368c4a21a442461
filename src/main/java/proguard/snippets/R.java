package proguard.snippets;

public final class R
{
}
