package app.game.sync;

import elmelio.games.services.firebase.Challenge;

/**
 * Задача поиска поединка через {@link MatchMaker}.
 */
public final class ConnectTask implements Runnable {

    /**
     * Подключение, через которое ищется поединок.
     */
    public final MatchMaker connection;

    /**
     * Вызов на поединок.
     */
    public final Challenge challenge;

    /**
     * @param connection Подключение, через которое ищется поединок.
     * @param challenge  Вызов на поединок.
     */
    public ConnectTask(MatchMaker connection, Challenge challenge) {
        this.connection = connection;
        this.challenge = challenge;
    }

    /**
     * Создаёт {@link MatchMaker.MatchFinder} и передаёт его в {@code connection.matchRef}.
     */
    @Override
    public final void run() {
        MatchMaker.MatchFinder find = connection.new MatchFinder(
                new ChallengeRegistry.MatchCallback(new ChallengeRegistry(connection, challenge)));

        connection.matchRef.runTransaction(find);
    }
}
