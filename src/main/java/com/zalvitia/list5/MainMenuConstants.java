package com.zalvitia.list5;

// Main Menu
public final class MainMenuConstants {
}
