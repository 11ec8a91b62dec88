package socketConnection.card;

import hcemmpademo.MirHostApduService;

public class Main {

    static final String MTKTT_HOST = "localhost";
    static final int MTKTT_ANDROID_PORT = 2002;

    /**
     * Sent in both the OPEN and RECONNECT frames.
     */
    static final String CLIENT_ID = "457141"; // ID клиента, присвоенный MTKTT

    MirHostApduService mhas; //Контекст хостовой карты МИР

    public void setMhas(MirHostApduService mhas) {
        this.mhas = mhas;
    }

    public static void main(String[] args) {

        //Обработчик команд через сокет
        MobileAppHandler mobileAppHandler = new MobileAppHandler() {
            // The handler owns its own service instance, separate from the mhas field.
            final MirHostApduService mhas = new MirHostApduService();

            // Always reports success. An exception from the service reaches the socket client,
            // which then replies ERROR.
            @Override
            public boolean installProfile(byte[] profileJson) {
                mhas.setJsonFile(profileJson);
                mhas.onCreate();
                return true;
            }

            @Override
            public byte[] getApduLog() {
                return mhas.getCardLog();
            }

            @Override
            public void resetCardLog() {
                mhas.resetCardLog();
            }

            @Override
            public void turnOffNfcField() {
                //TODO Имплементация выключения поля через API Android
            }

            // The socket client ignores this result and replies OK after FIELD_ON regardless.
            @Override
            public boolean turnOnNfcField() {
                //TODO Имплементация включения поля через API Android
                return true;
            }

            @Override
            public void endProcess() {
                System.out.println("Процесс завершен");
            }
        };

        //Здесь хранится логика обработки через Сокет - клиент, java-класс
        AndroidSocketClient androidSocketClient = new AndroidSocketClient(mobileAppHandler);

        //Запускаем цикл обработки. При помощи команд устанавливается профиль карты,
        //включается поле, и через MobileAppHandler логируются команды, они же Application Protocol Data Unit (APDU)
        androidSocketClient.connect(MTKTT_HOST, MTKTT_ANDROID_PORT, CLIENT_ID);

    }
}
