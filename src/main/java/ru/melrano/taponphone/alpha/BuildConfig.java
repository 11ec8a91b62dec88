package ru.melrano.taponphone.alpha;

public final class BuildConfig {
}
